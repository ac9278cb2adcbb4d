/*
 * Adds nothing to AskFile; a separate type gives the tip-off upload its own name and serial id.
 */
package com.cyvavel.entry;

/**
 * Reply of the tip-off photo upload (/appcms/api/uploadfile): {@code {"attachment","fileName","fileType"}}
 * (several files comma-joined). Same shape as AskFile.
 */
public class XWBLFile extends AskFile {
	private static final long serialVersionUID = -1579672419047189261L;
}

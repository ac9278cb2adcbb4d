package com.cyvavel.entry;

import java.io.Serializable;

/**
 * Reply of the tip-off photo upload (/appcms/api/uploadfile): {@code {"attachment","fileName","fileType"}}
 * (several files comma-joined). Same shape as AskFile.
 */
public class XWBLFile implements Serializable {
	private static final long serialVersionUID = -1579672419047189261L;
	private String attachment;
	private String fileName;
	private String fileType;

	public String getAttachment() {
		return attachment;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileType() {
		return fileType;
	}

}

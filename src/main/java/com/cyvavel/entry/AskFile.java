/*
 * Carries the three strings an upload reply returns; with no setters, callers only read them, and
 * XWBLFile reuses the whole shape through inheritance.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * Reply of the question photo upload (ask/questions/addFile): {@code {"attachment","fileName","fileType"}}.
 * Same shape as XWBLFile.
 */
public class AskFile implements Serializable {
	private static final long serialVersionUID = -242543732621248689L;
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

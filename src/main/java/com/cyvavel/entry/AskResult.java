/*
 * Read-only outcome of submitting a question; code is held as a string, so callers compare it with
 * the text "1" rather than a number, and description and errCode explain a failure.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * Reply of ask/questions/add: {@code {"code":"1" = success,"description","errCode"}}.
 */
public class AskResult implements Serializable {
	private static final long serialVersionUID = -3807039157694598485L;
	private String code;
	private String description;
	private String errCode;

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public String getErrCode() {
		return errCode;
	}

}

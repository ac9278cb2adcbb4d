/*
 * The status part of each reply: code tells whether it succeeded, message explains the outcome and
 * timestamp carries the server time. title and topic_title have no setters, while code, message
 * and timestamp do, so a Result can also be filled in by hand.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * Result block of a server reply, read by Gson from the reply's "result" object:
 * {@code {"result":{"code":"0","message":"ok","timestamp":"1718000000","title":"...","topic_title":"..."}, "data":...}}.
 * code "0" = success (cover: "2" = cover offline); title/topic_title only come with list replies.
 */
public class Result implements Serializable {
	private static final long serialVersionUID = -1095557871446460974L;
	private String code;
	private String message;
	private String timestamp;
	private String title;
	private String topic_title;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getTitle() {
		return title;
	}

	public String getTopic_title() {
		return topic_title;
	}

}

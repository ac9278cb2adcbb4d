/*
 * A read-only entry of the user's question list; questionTime holds epoch milliseconds as text, so
 * it must be parsed to a long before it can be formatted.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * One of "my questions" (ask/questions/byUser, byUdid: a bare array):
 * {@code {"id","title","questionTime":"<epoch ms>","status":"0..3"}}.
 */
public class Question implements Serializable {
	private static final long serialVersionUID = -1477315385658623765L;
	private String id;
	private String title;
	private String questionTime;
	private String status;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getQuestionTime() {
		return questionTime;
	}

	public String getStatus() {
		return status;
	}

}

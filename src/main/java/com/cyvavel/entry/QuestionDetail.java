/*
 * The full question together with its answer. It carries the list entry's id, title, time and
 * status, plus the question body and the reply text with the reply time. All seven fields are
 * read-only strings, times included, so callers parse and format them themselves.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * Reply of ask/questions/one read as a question detail: {@code {"id","title","questionContent","questionTime",
 * "status","replyContent","replyTime"}}.
 */
public class QuestionDetail implements Serializable {
	private static final long serialVersionUID = 2707042023662583470L;
	private String id;
	private String title;
	private String questionContent;
	private String questionTime;
	private String status;
	private String replyContent;
	private String replyTime;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public String getQuestionTime() {
		return questionTime;
	}

	public String getStatus() {
		return status;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyTime() {
		return replyTime;
	}

}

package com.cyvavel.entry;

import java.io.Serializable;

/**
 * One comment/feedback on a question (element of AskComment.comments_items), same shape as NewsComment:
 * {@code {"id","name":"<user name>","time":"yyyy-MM-dd HH:mm","content"}}.
 */
public class AskCommentItem implements Serializable {
	private static final long serialVersionUID = -2930448345538872712L;
	private String id;
	private String name;
	private String time;
	private String content;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

}

/*
 * A read-only comment record. time is kept as formatted text, so sorting or date arithmetic needs
 * parsing first. AskCommentItem reuses the class for question comments.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * One comment of a news item (element of comments_items in newcomments/hotcomments):
 * {@code {"id","name":"<user name>","time":"yyyy-MM-dd HH:mm","content"}}.
 */
public class NewsComment implements Serializable {
	private static final long serialVersionUID = 878306898060641593L;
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

/*
 * A read-only holder for the article's html, kept in its own type to match the nested web_view
 * object.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * The body of a news detail (NewsDetail.web_view): {@code {"content":"<html of the article body>"}}, put into
 * the {!*CONTENT*!} place of assets/index.html.
 */
public class Webview implements Serializable {
	private static final long serialVersionUID = -3538076035030638225L;
	private String content;

	public String getContent() {
		return content;
	}

}

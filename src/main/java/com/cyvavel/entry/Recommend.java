/*
 * The read-only title and url of the recommendation page; the url is an address to open, not data
 * to parse.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * "data" of the app recommendation reply (i/menu/apprecommend.json): {@code {"title","url":"<page to show>"}}.
 */
public class Recommend implements Serializable {
	private static final long serialVersionUID = -296882095927644650L;
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

}

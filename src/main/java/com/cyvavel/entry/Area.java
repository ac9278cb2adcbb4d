/*
 * Serializable holder for two strings, newsid and points. Both start as empty strings, so the
 * getters return "" rather than null until a setter is called.
 */
package com.cyvavel.entry;

import java.io.Serializable;

public class Area implements Serializable {
	private static final long serialVersionUID = 4171938607302547743L;
	private String newsid = "";
	private String points = "";

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

}

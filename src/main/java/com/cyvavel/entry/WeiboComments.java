/*
 * A mutable pair of comment text and author name; userName is filled by hand from the nested
 * user.screen_name, so its field name differs from the JSON key.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * One comment of a Weibo post (read from the comments API by WeiboUtil/SxrbUtil: text, user.screen_name).
 */
public class WeiboComments implements Serializable {
	private static final long serialVersionUID = 3711013177128338596L;
	private String text;
	private String userName;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}

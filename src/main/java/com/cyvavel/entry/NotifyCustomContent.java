/*
 * Carries the extra data of a push message, with setters so it can be filled field by field; nid
 * joins the tag id and the news id with an underscore, so splitting at the underscore recovers
 * both.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * custom_content of a push message: {@code {"nid":"<tagid>_<news id>","type":"<int>","tagId"}}.
 */
public class NotifyCustomContent implements Serializable {
	private static final long serialVersionUID = -4445284423022604437L;
	private String nid;
	private String type;
	private String tagId;

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

}

/*
 * A serializable holder for a news detail's article. Its field names match the JSON keys one for
 * one, and it is read only through its getters.
 */
package com.cyvavel.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The article of a news detail (NewsDetail.article):
 * {@code {"id","type","title","time","source","tagid","cover","summary","share_url","medias":[Media],"nums":[Num]}}.
 * The body text comes in NewsDetail.web_view.
 */
public class Article implements Serializable {
	/**
	 * A fixed id keeps saved or passed instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = -2560529788256152785L;
	private String id;
	private String type;
	private String title;
	private String time;
	private String source;
	private String tagid;
	private String cover;
	private String summary;
	private String share_url;
	/**
	 * The getters return these lists themselves, not copies, so a caller's changes show up in this
	 * object.
	 */
	private ArrayList<Media> medias;
	private ArrayList<Num> nums;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getSource() {
		return source;
	}

	public String getTagid() {
		return tagid;
	}

	public String getCover() {
		return cover;
	}

	public String getSummary() {
		return summary;
	}

	public String getShare_url() {
		return share_url;
	}

	public ArrayList<Media> getMedias() {
		return medias;
	}

	public ArrayList<Num> getNums() {
		return nums;
	}

}

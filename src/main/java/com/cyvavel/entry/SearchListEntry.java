/*
 * One search hit with just enough to list and open it. id and tagid locate the item, type gives
 * its kind, and title, time and description fill the row. All of them are read-only strings.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * One search hit (element of "data" of i/search/search.json):
 * {@code {"id","type","title","tagid","time","description"}}.
 */
public class SearchListEntry implements Serializable {
	private static final long serialVersionUID = 3065818936250614531L;
	private String id;
	private String type;
	private String title;
	private String tagid;
	private String time;
	private String description;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getTagid() {
		return tagid;
	}

	public String getTime() {
		return time;
	}

	public String getDescription() {
		return description;
	}

}

/*
 * Groups list items under one header whose name, style, link and side icons control its display.
 * The items field nests one more level, so reaching a NewsItem takes two loops. title and
 * topicTitle are the only settable fields, because they come from the reply's result block rather
 * than from the group JSON.
 */
package com.cyvavel.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One group of a news list page: an element of the list reply's "data" array, filled by Gson:
 * {@code {"group_name","group_style","group_link","group_link_type","group_left_ico","group_right_ico",
 * "items":[{"style","items_sub":[NewsItem]}]}}. group_name also serves as the paging cursor (maxid).
 * title/topicTitle are not in the JSON: NewsListJsonParser copies them from the reply's result.
 */
public class NewsGroup implements Serializable {
	private static final long serialVersionUID = 2347729872752504115L;
	private String group_name;
	private String group_style;
	private String group_link;
	private String group_link_type;
	private String group_left_ico;
	private String group_right_ico;
	/**
	 * Never initialised, so it is null when the group JSON has no items; callers check it before
	 * looping.
	 */
	private ArrayList<Items> items;
	private String title;
	private String topicTitle;

	public String getGroup_name() {
		return group_name;
	}

	public String getGroup_style() {
		return group_style;
	}

	public String getGroup_link() {
		return group_link;
	}

	public String getGroup_link_type() {
		return group_link_type;
	}

	public String getGroup_left_ico() {
		return group_left_ico;
	}

	public String getGroup_right_ico() {
		return group_right_ico;
	}

	public ArrayList<Items> getItems() {
		return items;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

}

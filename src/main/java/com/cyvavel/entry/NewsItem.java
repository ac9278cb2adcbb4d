/*
 * A read-only record of one list entry. It holds what a row needs to draw itself (title, cover,
 * style flags, time, icons) and what a tap needs to open the target (id, tagid, redirect type and
 * url). Every scalar field is a string, numbers and codes included, so callers parse or compare
 * text. None of the three lists is initialised, so each is null when absent.
 */
package com.cyvavel.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One news item of a list (element of {@code items_sub}), filled by Gson:
 * {@code {"id","type","title","description","cover":"<img url>","style","time","time_style","tagid",
 * "redirect_type","redirect_url","author","source","status_code":"0..3","status_name","status_icon","q_style",
 * "reply_dep","total_nums","nums":[Num],"medias":[Media],"right_icon":[{"icon_url"}]}}.
 */
public class NewsItem implements Serializable {
	private static final long serialVersionUID = 4492810336268680946L;
	private String id;
	private String type;
	private String title;
	private String description;
	private String cover;
	private String style;
	private String time;
	private String time_style;
	private String tagid;
	private String redirect_type;
	private String redirect_url;
	private String author;
	private String source;
	/**
	 * Held as text such as "2", so a numeric check needs parsing first; status_name and
	 * status_icon sit beside it as its label and picture.
	 */
	private String status_code;
	private String status_name;
	private String status_icon;
	private String q_style;
	private String reply_dep;
	/**
	 * total_nums is text and is separate from the nums list, so either one can be present without
	 * the other.
	 */
	private String total_nums;
	private ArrayList<Num> nums;
	private ArrayList<Media> medias;
	private ArrayList<RightIcon> right_icon;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getCover() {
		return cover;
	}

	public String getStyle() {
		return style;
	}

	public String getTime() {
		return time;
	}

	public String getTime_style() {
		return time_style;
	}

	public String getTagid() {
		return tagid;
	}

	public String getRedirect_type() {
		return redirect_type;
	}

	public String getRedirect_url() {
		return redirect_url;
	}

	public String getAuthor() {
		return author;
	}

	public String getSource() {
		return source;
	}

	public String getStatus_code() {
		return status_code;
	}

	public String getStatus_name() {
		return status_name;
	}

	public String getStatus_icon() {
		return status_icon;
	}

	public String getQ_style() {
		return q_style;
	}

	public String getReply_dep() {
		return reply_dep;
	}

	public String getTotal_nums() {
		return total_nums;
	}

	public ArrayList<Num> getNums() {
		return nums;
	}

	public ArrayList<Media> getMedias() {
		return medias;
	}

	public ArrayList<RightIcon> getRight_icon() {
		return right_icon;
	}

	/**
	 * A small icon shown at the right of the item: {@code {"icon_url"}}.
	 */
	public static class RightIcon implements Serializable {
		private static final long serialVersionUID = -3140887710935247185L;
		private String icon_url;

		public String getIcon_url() {
			return icon_url;
		}
	}

}

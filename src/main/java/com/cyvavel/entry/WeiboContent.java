/*
 * A post built by hand, either from the statuses JSON or from a local table, so every field has a
 * setter. Images come in three sizes (thumbnail, medium and original), and pic_urls lists the
 * thumbnails of a multi-image post. A repost is flattened: instead of a nested post object, its
 * text, author name and three image sizes go into the retweeted_status_* fields, which stay null
 * unless set. The author is held as a WeiboUser.
 */
package com.cyvavel.entry;

import java.io.Serializable;
import java.util.List;

/**
 * A Weibo post, filled by WeiboUtil/SxrbUtil from the statuses JSON (created_at, idstr, text, source,
 * thumbnail_pic, bmiddle_pic, original_pic, pic_urls[].thumbnail_pic, reposts_count, comments_count, user,
 * retweeted_status.{text, user.screen_name, *_pic}) and by DbWeiboListManager from table sinaWeibo.
 */
public class WeiboContent implements Serializable {
	private static final long serialVersionUID = -4067966810583628399L;
	/**
	 * Kept as the raw created_at text, so any date display must parse it first.
	 */
	private String created_at;
	/**
	 * The post id as text, which avoids the range limits of numeric types for large ids.
	 */
	private String idstr;
	private String text;
	private String source;
	private String thumbnail_pic;
	/**
	 * The mid-sized version of the same picture as thumbnail_pic.
	 */
	private String bmiddle_pic;
	private String original_pic;
	/**
	 * Null until set, not an empty list, so a post without pictures needs a null check before
	 * looping.
	 */
	private List<String> pic_urls;
	/**
	 * The counts are ints, unlike the string counts in WeiboUser, so a count that was never set
	 * reads as 0.
	 */
	private int reposts_count;
	private int comments_count;
	private WeiboUser user;
	/**
	 * Holds the reposted post's text; it is named content here, although the JSON key is text.
	 */
	private String retweeted_status_content;
	private String retweeted_status_screen_name;
	private String retweeted_status_thumbnail_pic;
	private String retweeted_status_bmiddle_pic;
	private String retweeted_status_original_pic;

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getIdstr() {
		return idstr;
	}

	public void setIdstr(String idstr) {
		this.idstr = idstr;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	public void setThumbnail_pic(String thumbnail_pic) {
		this.thumbnail_pic = thumbnail_pic;
	}

	public String getBmiddle_pic() {
		return bmiddle_pic;
	}

	public void setBmiddle_pic(String bmiddle_pic) {
		this.bmiddle_pic = bmiddle_pic;
	}

	public String getOriginal_pic() {
		return original_pic;
	}

	public void setOriginal_pic(String original_pic) {
		this.original_pic = original_pic;
	}

	public List<String> getPic_urls() {
		return pic_urls;
	}

	public void setPic_urls(List<String> pic_urls) {
		this.pic_urls = pic_urls;
	}

	public int getReposts_count() {
		return reposts_count;
	}

	public void setReposts_count(int reposts_count) {
		this.reposts_count = reposts_count;
	}

	public int getComments_count() {
		return comments_count;
	}

	public void setComments_count(int comments_count) {
		this.comments_count = comments_count;
	}

	public void setUser(WeiboUser user) {
		this.user = user;
	}

	public String getRetweeted_status_content() {
		return retweeted_status_content;
	}

	public void setRetweeted_status_content(String retweeted_status_content) {
		this.retweeted_status_content = retweeted_status_content;
	}

	public String getRetweeted_status_screen_name() {
		return retweeted_status_screen_name;
	}

	public void setRetweeted_status_screen_name(String retweeted_status_screen_name) {
		this.retweeted_status_screen_name = retweeted_status_screen_name;
	}

	public String getRetweeted_status_thumbnail_pic() {
		return retweeted_status_thumbnail_pic;
	}

	public void setRetweeted_status_thumbnail_pic(String retweeted_status_thumbnail_pic) {
		this.retweeted_status_thumbnail_pic = retweeted_status_thumbnail_pic;
	}

	public String getRetweeted_status_bmiddle_pic() {
		return retweeted_status_bmiddle_pic;
	}

	public void setRetweeted_status_bmiddle_pic(String retweeted_status_bmiddle_pic) {
		this.retweeted_status_bmiddle_pic = retweeted_status_bmiddle_pic;
	}

	public String getRetweeted_status_original_pic() {
		return retweeted_status_original_pic;
	}

	public void setRetweeted_status_original_pic(String retweeted_status_original_pic) {
		this.retweeted_status_original_pic = retweeted_status_original_pic;
	}

}

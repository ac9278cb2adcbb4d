/*
 * Serializable aggregate for one news detail. It bundles the article, the surveys, the newest and
 * hottest comment groups, the extended reading and the body view with a few plain strings and an
 * int. Every reference field starts null, and the setters store exactly what they are given, so
 * readers must check for null before walking into nested objects.
 */
package com.cyvavel.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新闻详情
 */
public class NewsDetail implements Serializable {
	/**
	 * Fixed stream version id. Changing it makes previously serialized NewsDetail instances fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1158013444820997221L;
	/**
	 * 接口时间戳
	 */
	private String timestamp;
	/**
	 * 新闻详情实体类
	 */
	private Article article;
	/**
	 * 调查
	 */
	private ArrayList<Survey> survey;
	/**
	 * 最新评论
	 */
	private ArrayList<CommentGroup> newcomments;
	/**
	 * 热点评论
	 */
	private ArrayList<CommentGroup> hotcomments;
	/**
	 * 延伸阅读
	 */
	private ExtendReading extended_reading;
	/**
	 * 正文
	 */
	private Webview web_view;
	/**
	 * 收藏时间
	 */
	private String collect_time;

	private String tagid;
	/**
	 * Plain int, so it reads 0 when it was never set. This class gives no meaning to any
	 * particular value.
	 */
	private int userAssociatedState;
	private String userId;

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public Article getArticle() {
		return article;
	}

	public void setArticle(Article article) {
		this.article = article;
	}

	public ArrayList<Survey> getSurvey() {
		return survey;
	}

	public void setSurvey(ArrayList<Survey> survey) {
		this.survey = survey;
	}

	/**
	 * Holds groups rather than individual comments; each CommentGroup carries its own list of
	 * NewsComment.
	 */
	public ArrayList<CommentGroup> getNewcomments() {
		return newcomments;
	}

	public void setNewcomments(ArrayList<CommentGroup> newcomments) {
		this.newcomments = newcomments;
	}

	public ArrayList<CommentGroup> getHotcomments() {
		return hotcomments;
	}

	public void setHotcomments(ArrayList<CommentGroup> hotcomments) {
		this.hotcomments = hotcomments;
	}

	public ExtendReading getExtended_reading() {
		return extended_reading;
	}

	public void setExtended_reading(ExtendReading extended_reading) {
		this.extended_reading = extended_reading;
	}

	public Webview getWeb_view() {
		return web_view;
	}

	public void setWeb_view(Webview web_view) {
		this.web_view = web_view;
	}

	public String getCollect_time() {
		return collect_time;
	}

	public void setCollect_time(String collect_time) {
		this.collect_time = collect_time;
	}

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public int getUserAssociatedState() {
		return userAssociatedState;
	}

	public void setUserAssociatedState(int userAssociatedState) {
		this.userAssociatedState = userAssociatedState;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Builds one line from every field. Unset references print as null, and nested objects and
	 * lists contribute whatever their own toString returns.
	 */
	@Override
	public String toString() {
		return "NewsDetail [timestamp=" + timestamp + ", article=" + article
				+ ", survey=" + survey + ", newcomments=" + newcomments
				+ ", hotcomments=" + hotcomments + ", extended_reading="
				+ extended_reading + ", web_view=" + web_view
				+ ", collect_time=" + collect_time + ", tagid=" + tagid
				+ ", userAssociatedState=" + userAssociatedState + ", userId="
				+ userId + "]";
	}

}

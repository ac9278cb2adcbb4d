/*
 * The author of a post, filled field by field from the user JSON. Its counts are strings, unlike
 * the int counts in WeiboContent, so sorting or adding them needs parsing.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * The author of a Weibo post (statuses JSON "user": id, screen_name, followers_count, friends_count,
 * statuses_count, favourites_count, avatar_hd).
 */
public class WeiboUser implements Serializable {
	private static final long serialVersionUID = 3259822986025004644L;
	private String id;
	/**
	 * The author's display name; a repost author's name is copied separately into WeiboContent
	 * rather than stored as a WeiboUser.
	 */
	private String screen_name;
	private String followers_count;
	private String friends_count;
	private String statuses_count;
	private String favourites_count;
	/**
	 * The url of the author's large avatar picture, kept as received.
	 */
	private String avatar_hd;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public String getFollowers_count() {
		return followers_count;
	}

	public void setFollowers_count(String followers_count) {
		this.followers_count = followers_count;
	}

	public String getFriends_count() {
		return friends_count;
	}

	public void setFriends_count(String friends_count) {
		this.friends_count = friends_count;
	}

	public String getStatuses_count() {
		return statuses_count;
	}

	public void setStatuses_count(String statuses_count) {
		this.statuses_count = statuses_count;
	}

	public void setFavourites_count(String favourites_count) {
		this.favourites_count = favourites_count;
	}

	public void setAvatar_hd(String avatar_hd) {
		this.avatar_hd = avatar_hd;
	}

}

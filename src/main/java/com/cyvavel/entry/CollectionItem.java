/*
 * Stores one favourite in mutable fields, so a parser can fill it field by field and the local
 * store can change its sync flag. Identity rests on itemid alone: equals and hashCode both use it,
 * so hash sets and list removal treat two items with the same itemid as one item even when their
 * other fields differ.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * A collected (favourite) item, kept in the local collect file and synced with the favor API
 * ({@code {"status":"ok","data":[{"id","itemid","tagid","source","title","timestamp","redirect"}]}};
 * HttpParseUtils fills it by hand, redirect into newsType). updateState: 0 = in step with the server,
 * 1 = kept locally but not yet accepted by the server. Two items are equal when their itemid is
 * equal, so a fresh item removes the stored one from a list.
 */
public class CollectionItem implements Serializable {
	private static final long serialVersionUID = 2718457091723764610L;
	private String id;
	private String itemid;
	private String tagid;
	private String source;
	private String title;
	private String newsType;
	private String timestamp;
	/**
	 * Defaults to 0, the in-step value, so a new item counts as synced until it is set to 1.
	 */
	private int updateState;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setUpdateState(int updateState) {
		this.updateState = updateState;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CollectionItem)) {
			return false;
		}
		// Reads the other item's private field directly, which Java allows within the same class.
		String other = ((CollectionItem) o).itemid;
		// Null-aware: two items without an itemid are equal, and a null itemid never equals a set
		// one.
		return itemid == null ? other == null : itemid.equals(other);
	}

	@Override
	public int hashCode() {
		// Returns 0 for a null itemid to match equals, so equal items always share a hash code.
		return itemid == null ? 0 : itemid.hashCode();
	}

}

/*
 * Serializable notification message made of a title, a description and a NotifyCustomContent
 * payload, all null until set. getDemo builds one populated sample instance.
 */
package com.cyvavel.entry;

import com.google.gson.Gson;

import java.io.Serializable;

public class NotificationEntry implements Serializable {
	private static final long serialVersionUID = 5796635995569282798L;

	private String title;
	private String description;
	private NotifyCustomContent custom_content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public NotifyCustomContent getCustom_content() {
		return custom_content;
	}

	public void setCustom_content(NotifyCustomContent custom_content) {
		this.custom_content = custom_content;
	}

	@Override
	public String toString() {
		return "NotificationEntry [title=" + title + ", description="
				+ description + ", custom_content=" + custom_content + "]";
	}

	/**
	 * Returns a new instance on each call, filled with fixed sample text and ids and type "4".
	 * Callers may change the result without affecting later calls.
	 */
	public static NotificationEntry getDemo() {
		NotificationEntry newEntry = new NotificationEntry();
		newEntry.setDescription("描述");
		newEntry.setTitle("标题");
		NotifyCustomContent ncc = new NotifyCustomContent();
		ncc.setNid("1111111");
		ncc.setTagId("88888");
		ncc.setType("4");
		newEntry.setCustom_content(ncc);
		new Gson();
		return newEntry;
	}
}

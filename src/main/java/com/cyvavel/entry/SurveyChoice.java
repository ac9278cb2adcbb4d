/*
 * Serializable option within a Survey, holding an id, a title and a vote count, all as strings
 * that start empty.
 */
package com.cyvavel.entry;

import java.io.Serializable;

public class SurveyChoice implements Serializable {
	private static final long serialVersionUID = 3335275212256339102L;
	private String poll_id = "";// : 调查选项ID
	private String poll_title = "";// : 调查选项内容
	/**
	 * Vote count stored as text. Summing or comparing counts needs parsing, and the empty default
	 * must be handled.
	 */
	private String poll_count = "";// : 调查选项投票数

	public String getPoll_id() {
		return poll_id;
	}

	public void setPoll_id(String poll_id) {
		this.poll_id = poll_id;
	}

	public String getPoll_title() {
		return poll_title;
	}

	public void setPoll_title(String poll_title) {
		this.poll_title = poll_title;
	}

	public String getPoll_count() {
		return poll_count;
	}

	public void setPoll_count(String poll_count) {
		this.poll_count = poll_count;
	}

	@Override
	public String toString() {
		return "SurveyChoice [poll_id=" + poll_id + ", poll_title="
				+ poll_title + ", poll_count=" + poll_count + "]";
	}

}

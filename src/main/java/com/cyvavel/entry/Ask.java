/*
 * A serializable holder for one question of the online inquiry and its reply, read only through
 * getters.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * A question of the online inquiry (ask/questions/one: one bare object; byUser / byGovernment: a bare array):
 * {@code {"id","title","questionContent","typeName","userName","questionTime":"<epoch ms>","status":"0..3",
 * "governmentName","replyTime":"<epoch ms>","replyContent"}}. status: 0 unchecked, 1 checked, 2 in hand, 3 answered.
 */
public class Ask implements Serializable {
	private static final long serialVersionUID = 2798344325794918994L;
	private String id;
	private String title;
	private String questionContent;
	private String typeName;
	private String userName;
	/**
	 * questionTime and replyTime hold epoch milliseconds as strings, so callers must parse them to
	 * long before formatting.
	 */
	private String questionTime;
	/**
	 * status is kept as a string from "0" to "3", so compare it as text or parse it first.
	 */
	private String status;
	private String governmentName;
	private String replyTime;
	/**
	 * Every field, times included, is a String exactly as received; nothing here converts or
	 * checks them.
	 */
	private String replyContent;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getUserName() {
		return userName;
	}

	public String getQuestionTime() {
		return questionTime;
	}

	public String getStatus() {
		return status;
	}

	public String getGovernmentName() {
		return governmentName;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public String getReplyContent() {
		return replyContent;
	}

}

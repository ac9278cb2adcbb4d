/*
 * Holds the two comment lists of a question, newest and hot, each made of AskComment groups;
 * nothing initialises either list, so one missing from the reply stays null.
 */
package com.cyvavel.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "data" of the question comment list reply (commentlist.json), same shape as the news detail comments:
 * {@code {"newcomments":[{"comments_items":[AskCommentItem]}],"hotcomments":[...]}}.
 */
public class AskCommentGroup implements Serializable {
	private static final long serialVersionUID = -1152908929818226180L;
	private ArrayList<AskComment> newcomments;
	private ArrayList<AskComment> hotcomments;

	public ArrayList<AskComment> getNewcomments() {
		return newcomments;
	}

	public ArrayList<AskComment> getHotcomments() {
		return hotcomments;
	}

}

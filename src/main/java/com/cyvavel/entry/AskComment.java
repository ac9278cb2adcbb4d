/*
 * Serializable wrapper around one list of AskCommentItem. The list starts null, and the getter
 * returns the stored list itself, not a copy.
 */
package com.cyvavel.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class AskComment implements Serializable {
	private static final long serialVersionUID = -7915114928665599421L;
	private ArrayList<AskCommentItem> comments_items;

	public ArrayList<AskCommentItem> getComments_items() {
		return comments_items;
	}

	public void setComments_items(ArrayList<AskCommentItem> comments_items) {
		this.comments_items = comments_items;
	}

}

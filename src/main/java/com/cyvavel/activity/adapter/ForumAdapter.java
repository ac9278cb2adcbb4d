/*
 * Reuses the domain list rows unchanged for the list of addressees.
 */
package com.cyvavel.activity.adapter;

import android.content.Context;

/**
 * Plain list of leaders / departments one can address a question to (AskGovernment items).
 */
public class ForumAdapter extends SortListAdapter {

	public ForumAdapter(Context context) {
		super(context);
	}
}

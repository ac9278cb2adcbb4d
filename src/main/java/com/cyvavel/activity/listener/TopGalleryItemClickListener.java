/*
 * Stores a news item and a context for a top gallery entry, but its click handler takes no action.
 */
package com.cyvavel.activity.listener;

import android.content.Context;
import android.view.View;

import com.cyvavel.entry.NewsItem;

public class TopGalleryItemClickListener implements View.OnClickListener {
	NewsItem item;
	Context context;

	public TopGalleryItemClickListener(Context context, NewsItem m) {
		this.item = m;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
	}
}

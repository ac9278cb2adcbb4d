/*
 * Shows the saved favorites. FavoriteHelper owns the list view and adapter. The click and
 * long-click listeners get that same helper, and FavoriteLoader fills the list through it.
 */
package com.cyvavel.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.cyvavel.activity.adapter.FavoriteAdapter;
import com.cyvavel.activity.helper.FavoriteHelper;
import com.cyvavel.activity.listener.FavoriteItemClick;
import com.cyvavel.activity.listener.FavoriteItemLongClick;
import com.cyvavel.activity.task.FavoriteLoader;

public class FavoriteActivity extends BaseActivity {
	private FavoriteHelper favoriteHelper;
	private ListView listView;
	private FavoriteAdapter adapter;
	private FavoriteLoader favoriteLoader;

	/**
	 * One loader is kept per activity. It runs from onCreate and again from onRestart, so the list
	 * is reloaded each time the user returns to this screen.
	 */
	private void refresh() {
		if (favoriteLoader == null) {
			favoriteLoader = new FavoriteLoader(favoriteHelper);
		}
		this.favoriteLoader.load();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite);
		favoriteHelper = new FavoriteHelper(this);
		listView = favoriteHelper.getListView();
		adapter = favoriteHelper.getAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FavoriteItemClick(favoriteHelper));
		listView.setOnItemLongClickListener(new FavoriteItemLongClick(favoriteHelper));
		refresh();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		refresh();
	}
}

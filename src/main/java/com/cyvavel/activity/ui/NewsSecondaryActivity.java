/*
 * Hosts one news list fragment for a category or topic. The title comes from the intent's name, or
 * the app name when that is empty, until setTitle replaces it. The intent extras become the
 * fragment's arguments, together with a cache key built from the tag and topic ids and the
 * secondary cache folder. On a fresh start the fragment is added; after a recreation the restored
 * fragment is found by its container. In both cases a refresh is posted half a second later.
 */
package com.cyvavel.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.fragment.NewsFragment;
import com.cyvavel.utils.CheckUtils;

/**
 * A category or topic list (extras tag_id, type, news_id = the topic or "", intent_name = the
 * group's name) in one NewsFragment; the list controllers set the title from the result's topic
 * title.
 */
public class NewsSecondaryActivity extends FragmentActivity {

	/** Where the secondary lists are cached. */
	static final String NEWS_SECOND_FILE_PATH = "news_second";

	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_secondary_layout);
		title = (TextView) findViewById(R.id.second_title);
		findViewById(R.id.second_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String name = getIntent().getStringExtra("intent_name");
		title.setText(CheckUtils.isNoEmptyStr(name) ? name : getString(R.string.app_name));

		String tagId = getIntent().getStringExtra("tag_id");
		String newsId = getIntent().getStringExtra("news_id");
		String type = getIntent().getStringExtra("type");
		Bundle bundle = new Bundle();
		bundle.putString("tagId", tagId);
		// A null topic becomes "". With tag 5, the key is "tagId5" with no topic and "tagId512"
		// with topic 12.
		bundle.putString("itemId", newsId == null ? "" : newsId);
		bundle.putString("type", type);
		bundle.putString("key", "tagId" + tagId + (newsId == null ? "" : newsId));
		bundle.putString("pDir", NEWS_SECOND_FILE_PATH);
		final NewsFragment fragment;
		// After a recreation the fragment manager restores the fragment with its old arguments, so
		// a second one is not added.
		if (savedInstanceState == null) {
			fragment = new NewsFragment();
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.simple_fragment, fragment).commit();
		} else {
			fragment = (NewsFragment) getSupportFragmentManager().findFragmentById(R.id.simple_fragment);
		}
		// As on the other one-list screens: the list refreshes once the fragment is attached.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Skips the refresh if the screen is closing or no fragment was found.
				if (!isFinishing() && fragment != null) {
					fragment.refreshData();
				}
			}
		}, 500);
	}

	/**
	 * Updates both the window title and this screen's own title bar.
	 */
	public void setTitle(String text) {
		super.setTitle(text);
		title.setText(text);
	}
}

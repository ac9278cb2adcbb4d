/*
 * Shows news in a pager with a scrollable tab view. NewsHelper supplies the views and is shared by
 * NewsInfoPagerAdapter and NewsLoader. The tab view gets MainHelper's slide view as its parent
 * scroll. loadNews runs the single NewsLoader at start, and again whenever a child returns result
 * code 0x800.
 */
package com.cyvavel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.cyvavel.R;
import com.cyvavel.activity.adapter.NewsInfoPagerAdapter;
import com.cyvavel.activity.helper.MainHelper;
import com.cyvavel.activity.helper.NewsHelper;
import com.cyvavel.activity.task.NewsListLoader;
import com.cyvavel.activity.task.NewsLoader;
import com.cyvavel.activity.view.MyViewPager;
import com.cyvavel.activity.view.ScrollableTabView;

public class NewsActivity extends BaseActivity {
	private MyViewPager viewPager;
	private Button refreshButton;
	private MainHelper mainData; 
	NewsHelper newsHelper;
	NewsInfoPagerAdapter pagerAdapter;
	ScrollableTabView tabView;
	private NewsLoader newsLoader; 
	NewsListLoader newsListLoader;
	
	public final MainHelper getMainData() {
		return mainData;
	}

	private void loadNews() {
		if (newsLoader == null) {
			newsLoader = new NewsLoader(newsHelper);
		}
		this.newsLoader.load();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes are ignored. For 0x800 the helper's list loader is set to null before
		// the reload starts.
		if (resultCode == 0x800) {
			newsHelper.setNewsListLoader((NewsListLoader) null);
			loadNews();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		mainData = (MainHelper) this.getIntent().getSerializableExtra(
				"mainAct");
		newsHelper = new NewsHelper(this);
		viewPager = newsHelper.getViewPager();
		refreshButton = newsHelper.getRefreshButton();
		this.pagerAdapter = new NewsInfoPagerAdapter(newsHelper);
		newsHelper.setPagerAdapter(pagerAdapter);
		viewPager.setAdapter(this.pagerAdapter);
		viewPager.setOnPageChangeListener(new NewsPageChangeListener(this));
		refreshButton.setOnClickListener(new NewsTabClick(this));
		tabView = newsHelper.getTabView();
		// mainData comes from the mainAct extra. Without that extra this line throws
		// NullPointerException, so the activity must be started with it.
		tabView.setParentScroll(mainData.getSlideView());
		loadNews();
	}

}

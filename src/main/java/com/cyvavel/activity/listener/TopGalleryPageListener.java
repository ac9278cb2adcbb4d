/*
 * Updates a gallery's position counter and title as pages are selected, and records the selected
 * index in Pic1Type3Template's shared map. Page positions are reduced modulo pageCount, so
 * pageCount must be non-zero and news must hold at least pageCount items.
 */
package com.cyvavel.activity.listener;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyvavel.activity.adapter.NewsSingleItemAdapter;
import com.cyvavel.activity.adapter.template.Pic1Type3Template;
import com.cyvavel.entry.NewsItem;

import java.util.ArrayList;

public class TopGalleryPageListener implements ViewPager.OnPageChangeListener {
	int pageCount = 0;
	TextView currentTv;
	TextView countTv;
	TextView mTitle;
	NewsSingleItemAdapter adapter;
	ArrayList<NewsItem> news;

	public TopGalleryPageListener(Context context, int pageCount,TextView currentTv, 
			TextView countTv, TextView mTitle, NewsSingleItemAdapter adapter, ArrayList<NewsItem> news) {
		this.pageCount = pageCount;
		this.currentTv = currentTv;
		this.countTv = countTv;
		this.mTitle = mTitle;
		this.adapter = adapter;
		this.news = news;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		int i = position % pageCount;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// For example, with pageCount 5, position 12 gives i = 2, and the counter shows "03" of
		// "05".
		int i = position % pageCount;
		// The key is the first item's id, so one saved position covers the whole gallery rather
		// than a single page.
		Pic1Type3Template.currentPos.put(news.get(0).getId(), i);
		// Numbers below 10 are padded with a leading zero, so 1 through 9 show as "01" through
		// "09".
		if (i + 1 >= 10) {
			currentTv.setText(i + 1 + "");
		} else {
			currentTv.setText("0" + (i + 1));
		}
		if (pageCount >= 10) {
			countTv.setText(pageCount + "");
		} else {
			countTv.setText("0" + pageCount );
		}
		mTitle.setText(news.get(i).getTitle());
	}
}

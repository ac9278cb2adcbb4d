/*
 * Pages through the cover images of one Items' sub-items. initData builds one view and one cover
 * URL per sub-item. With more than one page, getCount reports Integer.MAX_VALUE and
 * instantiateItem wraps the position modulo the page count, so swiping never ends. getItemPosition
 * returns POSITION_NONE, so after setRefreshImgList the pager rebuilds every page from the new
 * lists.
 */
package com.cyvavel.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.activity.listener.TopGalleryItemClickListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.ImageUtils;

import java.util.ArrayList;

public class TopGalleryAdapter extends PagerAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private Items items;
	private boolean isOnlyWifi;
	ArrayList<View> viewList;
	ArrayList<String> urlList;
	
	public TopGalleryAdapter(Context context, Items items) {
		mInflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		viewList = new ArrayList<View>();
		urlList = new ArrayList<String>();
		isOnlyWifi = SettingManager.getWifiDownloadImage(context);
		initData();
	}

	public void setRefreshImgList(Items items) {
		this.items = items;
		initData();
		this.notifyDataSetChanged();
	}
	
	/**
	 * Starts new lists on each call. The listeners set here are replaced by instantiateItem
	 * whenever a page is shown.
	 */
	private void initData() {
		viewList = new ArrayList<View>();
		urlList = new ArrayList<String>();
		if (items != null) {
			ArrayList<NewsItem> news = items.getItems_sub();
			final int size = news.size();
			for (int i = 0; i < size; i++) {
				viewList.add((mInflater.inflate(R.layout.template_pics_one, null)));
				urlList.add(news.get(i).getCover());
			}

			if (CheckUtils.isNoEmptyList(viewList)) {
				for (int m = 0; m < size; m++) {
					viewList.get(m).setOnClickListener(new TopGalleryItemClickListener(context, news.get(m)));
				}
			}
		}
	}

	/**
	 * The real number of pages, unlike getCount, which is inflated for looping.
	 */
	public int getPageCount() {
		return items != null ? items.getItems_sub().size() > 0 ? items.getItems_sub()
				.size()
				: 0
				: 0;
	}

	@Override
	public int getCount() {
		// 多于一页时返回极大值以实现循环滑动
		return (items != null ? items.getItems_sub().size() > 0 ? items
				.getItems_sub().size() > 1 ? Integer.MAX_VALUE : 1 : 0
				: 0);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Views are removed here and reused; instantiateItem re-adds them.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (viewList != null && viewList.size() > 0) {
			// Maps a virtual position onto a real page: with 3 covers, position 7 gives 7 % 3 = 1.
			int index = position % viewList.size();
			View view = viewList.get(index);
			// The stored view may still be attached to a nearby page with the same index, as with
			// two covers at positions 1 and 3, so a fresh view is inflated instead of adding the
			// same view twice.
			if (view.getParent() != null) {
				view = mInflater.inflate(R.layout.template_pics_one, null);
			}
			try {
				((ViewPager) container).addView(view, 0);

				ImageView iv = (ImageView) view.findViewById(R.id.pics_one_img);
				ImageUtils.loadBitmapOnlyWifi(urlList.get(index), iv, isOnlyWifi, R.drawable.pic_default);

				NewsItem item = items.getItems_sub().get(index);
				// Sets the click handler each time the page is shown, replacing the one set in
				// initData.
				view.setOnClickListener(new NewsListItemClickListener(context, null, item));
			} catch (Exception e) {
			}
			return view;
		}else{
			return null;
		}
	}

}

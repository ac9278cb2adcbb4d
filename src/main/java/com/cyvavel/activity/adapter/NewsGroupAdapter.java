/*
 * Shows one group's header row, drawn by one of four template classes chosen from the group's
 * style string. setNewsGroup supplies the group, and the row count is 1 once it is set and 0
 * before that. getItemViewType maps the six style strings to types 0 to 5, and getView dispatches
 * on that type. Styles 3 and 6 share one template, and styles 4 and 5 share another.
 */
package com.cyvavel.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvavel.activity.adapter.template.GroupStyle1Template;
import com.cyvavel.activity.adapter.template.GroupStyle2Template;
import com.cyvavel.activity.adapter.template.GroupStyle3Template;
import com.cyvavel.activity.adapter.template.GroupStyle4Template;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.manager.SettingManager;

public class NewsGroupAdapter extends BaseAdapter {
	/**
	 * This equals the number of int style types below (0 to 5) and is returned as the view type
	 * count.
	 */
	public static final int GROUP_TOTAL_NUMS = 6;
	public static final String T_GROUP_STYLE1 = "group_style1";
	public static final String T_GROUP_STYLE2 = "group_style2";
	public static final String T_GROUP_STYLE3 = "group_style3";
	public static final String T_GROUP_STYLE4 = "group_style4";
	public static final String T_GROUP_STYLE5 = "group_style5";
	public static final String T_GROUP_STYLE6 = "group_style6";

	/** group_style1 */
	public static final int GROUP_STYLE1 = 0;
	/** group_style2 */
	public static final int GROUP_STYLE2 = 1;
	/** group_style3 */
	public static final int GROUP_STYLE3 = 2;
	/** group_style4 */
	public static final int GROUP_STYLE4 = 3;
	/** group_style5 */
	public static final int GROUP_STYLE5 = 4;
	/** group_style6 */
	public static final int GROUP_STYLE6 = 5;

	private NewsGroup newsGroup;
	private LayoutInflater inflater;
	private Context context;
	private boolean isOnlyWifi;

	public NewsGroupAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		isOnlyWifi = SettingManager.getWifiDownloadImage(context);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (newsGroup != null) {
			count = 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return newsGroup;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The switch covers every value getItemViewType can return, so the result is whatever the
		// chosen template builds.
		View view = null;
		int type = this.getItemViewType(position);
		switch (type) {
		case GROUP_STYLE1:
			view = GroupStyle1Template.getGroupStyle1View(convertView, newsGroup, inflater,
					context);
			break;
		case GROUP_STYLE2:
			view = GroupStyle2Template.getGroupStyle2View(convertView, newsGroup, inflater,
					context);
			break;
		case GROUP_STYLE3:
		case GROUP_STYLE6:
			view = GroupStyle3Template.getGroupStyle3View(convertView, newsGroup, inflater);
			break;
		case GROUP_STYLE4:
		case GROUP_STYLE5:
			view = GroupStyle4Template.getGroupStyle4View(convertView, newsGroup, inflater,
					context);
			break;
		}
		return view;
	}

	@Override
	public int getItemViewType(int position) {
		// Any style that matches none of the six strings, including null, falls back to the
		// style-1 type. newsGroup is dereferenced here, so a group must have been set; getCount is
		// 0 without one.
		int type = GROUP_STYLE1;
		String style = newsGroup.getGroup_style();
		if (!T_GROUP_STYLE1.equals(style)) {
			if (T_GROUP_STYLE2.equals(style)) {
				type = GROUP_STYLE2;
			} else if (T_GROUP_STYLE3.equals(style)) {
				type = GROUP_STYLE3;
			} else if (T_GROUP_STYLE4.equals(style)) {
				type = GROUP_STYLE4;
			} else if (T_GROUP_STYLE5.equals(style)) {
				type = GROUP_STYLE5;
			} else if (T_GROUP_STYLE6.equals(style)) {
				type = GROUP_STYLE6;
			}
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return GROUP_TOTAL_NUMS;
	}

	public void setNewsGroup(NewsGroup ng) {
		this.newsGroup = ng;
	}

	public NewsGroup getNewsGroup() {
		return newsGroup;
	}

}

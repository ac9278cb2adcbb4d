/*
 * Binds a topic-entry row for a NewsGroup that shows only the group name. The view is kept when
 * its tag is a GroupStyle2ViewHolder; otherwise template_group_style2 is inflated and initView
 * stores a new holder as the tag. Tapping the row passes the group, with a null item, to
 * NewsListItemClickListener.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.template.AdapterUtils.GroupStyle2ViewHolder;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.NewsGroup;

/**
 * 专题入口模板
 * 
 * @function 一个标题
 */
public class GroupStyle2Template {

	public static View getGroupStyle2View(View convertView, NewsGroup group,
			LayoutInflater inflater, Context context) {

		GroupStyle2ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.template_group_style2, null);
			holder = new GroupStyle2ViewHolder();
			initView(holder, convertView);
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof GroupStyle2ViewHolder) {
				holder = (GroupStyle2ViewHolder) tag;
			} else {
				convertView = inflater
						.inflate(R.layout.template_group_style2, null);
				holder = new GroupStyle2ViewHolder();
				initView(holder, convertView);
			}
		}

		holder.pageName.setText(group.getGroup_name());

		// A fresh listener is set on every bind so a recycled row opens the group it now shows.
		convertView.setOnClickListener(new NewsListItemClickListener(context,
				group, null));

		return convertView;
	}

	private static void initView(GroupStyle2ViewHolder holder, View convertView) {
		holder.pageName = (TextView) convertView
				.findViewById(R.id.group_style2_title);

		convertView.setTag(holder);
	}

}

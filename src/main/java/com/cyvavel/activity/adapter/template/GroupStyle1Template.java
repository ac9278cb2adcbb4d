/*
 * Binds a topic-entry row for a NewsGroup with its name and a left icon. convertView is reused
 * when its tag is a GroupStyle1ViewHolder; otherwise template_group_style1 is inflated and
 * initView caches the views. The click listener gets the group and a null item, the reverse of the
 * article templates, which pass a null group and an item.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.template.AdapterUtils.GroupStyle1ViewHolder;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.utils.ImageUtils;

/**
 * 专题入口模板
 * 
 * @function 左边图标加一个标题
 */
public class GroupStyle1Template {

	public static View getGroupStyle1View(View convertView, NewsGroup group,
			LayoutInflater inflater, Context context) {

		GroupStyle1ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.template_group_style1, null);
			holder = new GroupStyle1ViewHolder();
			initView(holder, convertView);
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof GroupStyle1ViewHolder) {
				holder = (GroupStyle1ViewHolder) tag;
			} else {
				convertView = inflater
						.inflate(R.layout.template_group_style1, null);
				holder = new GroupStyle1ViewHolder();
				initView(holder, convertView);
			}
		}

		holder.pageName.setText(group.getGroup_name());

		// The icon is loaded with the third argument fixed to false, not a caller-supplied flag.
		ImageUtils.loadBitmapOnlyWifi2(group.getGroup_left_ico(), holder.icon,false);

		convertView.setOnClickListener(new NewsListItemClickListener(context,
				group, null));

		return convertView;
	}

	/**
	 * Caches the title and icon views, then tags the view with the holder so later binds can reuse
	 * it.
	 */
	private static void initView(GroupStyle1ViewHolder holder, View convertView) {
		holder.pageName = (TextView) convertView
				.findViewById(R.id.group_style1_title);
		holder.icon = (ImageView) convertView
				.findViewById(R.id.group_style1_left_icon);
		convertView.setTag(holder);
	}

}

/*
 * Builds or recycles a list row that shows only a group's name. A view whose tag is a
 * GroupStyle2ViewHolder is reused as it is; otherwise template_group_style3 is inflated and
 * initView looks up the title view and stores the holder as the tag, so later binds skip the
 * lookup.
 */
package com.cyvavel.activity.adapter.template;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.template.AdapterUtils.GroupStyle2ViewHolder;
import com.cyvavel.entry.NewsGroup;

/**分组标题**/
public class GroupStyle3Template {

	public static View getGroupStyle3View(View convertView, NewsGroup newsGroup, LayoutInflater inflater){
		GroupStyle2ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.template_group_style3, null);
			holder = new GroupStyle2ViewHolder();
			initView(holder,convertView);
		} else {
			Object viewObject = convertView.getTag();
			if (viewObject instanceof GroupStyle2ViewHolder) {
				holder = (GroupStyle2ViewHolder) viewObject;
			} else {					// 出现异常，让它重新初始化
				convertView = inflater.inflate(
						R.layout.template_group_style3, null);
				holder = new GroupStyle2ViewHolder();
				initView(holder,convertView);
			}
		}
		
		// This runs for both new and recycled rows, so a reused view always shows the name of the
		// group it is now bound to.
		holder.pageName.setText(newsGroup.getGroup_name());

		return convertView;
	}
	private static void initView(GroupStyle2ViewHolder holder,View convertView){
		holder.pageName = (TextView) convertView.findViewById(R.id.group_style3_title);
		convertView.setTag(holder);
	}
}

/*
 * Builds or recycles a group header row with a title and an optional right-hand icon, and makes
 * the whole row clickable. A view whose tag is a GroupStyle1ViewHolder is reused; anything else
 * leads to a fresh inflate plus initView, which caches the title and icon views in the holder and
 * sets it as the tag. The click listener is given the group and a null item.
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
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.ImageUtils;

/**1个图,y有标题**/
public class GroupStyle4Template {

	public static View getGroupStyle4View(View convertView, NewsGroup newsGroup, LayoutInflater inflater,Context context){
		GroupStyle1ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.template_group_style4, null);
			holder = new GroupStyle1ViewHolder();
			initView(holder,convertView);
		} else {
			Object viewObject = convertView.getTag();
			if (viewObject instanceof GroupStyle1ViewHolder) {
				holder = (GroupStyle1ViewHolder) viewObject;
			} else {					// 出现异常，让它重新初始化
				convertView = inflater.inflate(
						R.layout.template_group_style4, null);
				holder = new GroupStyle1ViewHolder();
				initView(holder,convertView);
			}
		}
		
		holder.pageName.setText(newsGroup.getGroup_name());
		
		// The icon is hidden when the group has none and made visible again otherwise, so a
		// recycled row always matches the group it currently shows.
		if(CheckUtils.isEmptyStr(newsGroup.getGroup_right_ico())){
			holder.icon.setVisibility(View.GONE);
		}else{
			holder.icon.setVisibility(View.VISIBLE);
			ImageUtils.loadBitmapOnlyWifi2(newsGroup.getGroup_right_ico(), holder.icon,false);
		}
		
		// A new listener is attached on every bind and replaces whatever a recycled row carried,
		// so a click always refers to the group now shown.
		convertView.setOnClickListener(new NewsListItemClickListener(context,newsGroup,null));
		
		return convertView;
	}
	private static void initView(GroupStyle1ViewHolder holder,View convertView){
		holder.pageName = (TextView) convertView.findViewById(R.id.group_style4_title);
		
		holder.icon = (ImageView) convertView.findViewById(R.id.group_style4_right_icon);
		
		convertView.setTag(holder);
	}
}

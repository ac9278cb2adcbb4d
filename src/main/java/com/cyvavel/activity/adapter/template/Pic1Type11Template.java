/*
 * Binds a row with one image and one line of text, both taken from the first NewsItem of an Items
 * group. A view whose tag is a GroupStyle1ViewHolder is reused; otherwise template_pic1_type11 is
 * inflated and initView caches the image and text views as the tag. No click listener is set here.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.template.AdapterUtils.GroupStyle1ViewHolder;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.ImageUtils;

/**1个图,y有标题**/
public class Pic1Type11Template {

	public static View getPic1Type11(View convertView,Items items,LayoutInflater inflater,boolean isOnlyWifi,Context context){
		GroupStyle1ViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupStyle1ViewHolder();
			convertView = inflater.inflate(R.layout.template_pic1_type11, null);
			initView(holder,convertView);
		} else {
			Object viewObject = convertView.getTag();
			if (viewObject instanceof GroupStyle1ViewHolder) {
				holder = (GroupStyle1ViewHolder) viewObject;
			} else {					// 出现异常，让它重新初始化
				holder = new GroupStyle1ViewHolder();
				convertView = inflater.inflate(
						R.layout.template_pic1_type11, null);
				initView(holder,convertView);
			}
		}
		
		// get(0) throws if the sub-item list is empty.
		NewsItem item = items.getItems_sub().get(0);
		
		int width = ImageUtils.getSingImageWidth(context);
		int height = ImageUtils.getSingImageHeight(context);
		// The cover is loaded with the caller's Wi-Fi-only flag and a placeholder id of 0.
		ImageUtils.loadBitmapOnlyWifi(item.getCover(),holder.icon,isOnlyWifi,0);
		// A non-empty title is shown; an empty title falls back to the description, so an item
		// that has only a description still shows text.
		holder.pageName.setText(CheckUtils.isEmptyStr(item.getTitle())?item.getDescription():item.getTitle());
		
		// This row is hidden when there is no text and shown again otherwise, so a recycled view
		// that hid it shows text for later items.
		if(CheckUtils.isEmptyStr(item.getTitle()) && CheckUtils.isEmptyStr(item.getDescription())){
			holder.pageName.setVisibility(View.GONE);
		} else {
			holder.pageName.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	private static void initView(GroupStyle1ViewHolder holder,View convertView){
		holder.icon = (ImageView) convertView.findViewById(R.id.pic1_type11_img);
		holder.pageName = (TextView) convertView.findViewById(R.id.pic1_type11_text);
		convertView.setTag(holder);
	}
}

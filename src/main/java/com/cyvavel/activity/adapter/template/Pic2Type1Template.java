/*
 * Builds or recycles a list row that holds two news items side by side, each with its own title,
 * image, media badge and click target. getPic2Type1 reuses convertView when its tag is a
 * Pic2Type1ViewHolder. Otherwise it inflates the layout, and initView finds the child views and
 * tags them. The first two sub-items are bound to the left and right halves respectively.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.utils.ImageUtils;

/**
 * 双图模板的第一种
 */
public class Pic2Type1Template {

	/**
	 * 双图模板
	 */
	public static View getPic2Type1(View convertView, Items items,LayoutInflater inflater,boolean onlyWifi,Context context) {
		AdapterUtils.Pic2Type1ViewHolder holder;
		if (convertView == null) {
			holder = new AdapterUtils.Pic2Type1ViewHolder();
			convertView = inflater.inflate(R.layout.template_pic2_type1, null);
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.Pic2Type1ViewHolder) {
				holder = (AdapterUtils.Pic2Type1ViewHolder) obj;
			} else {
				holder = new AdapterUtils.Pic2Type1ViewHolder();
				convertView = inflater.inflate(R.layout.template_pic2_type1, null);
				initView(holder, convertView);
			}
		}
		// Needs at least two sub-items; with fewer, get(1) throws IndexOutOfBoundsException.
		final NewsItem item1 = items.getItems_sub().get(0);
		final NewsItem item2 = items.getItems_sub().get(1);
		
		holder.title1.setText(item1.getTitle());
		holder.title2.setText(item2.getTitle());
		
		int width = ImageUtils.getBothImageWidth();
		int height = ImageUtils.getBothImageHeight();
		
		// Both images share this one params object, so they get the same size from
		// getBothImageWidth and getBothImageHeight.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		
		holder.pic1.setLayoutParams(params);
		holder.pic2.setLayoutParams(params);
		
		ImageUtils.loadBitmapOnlyWifi(item1.getCover(),holder.pic1,onlyWifi,R.drawable.pic_default_muti_pic_big);
		ImageUtils.loadBitmapOnlyWifi(item2.getCover(),holder.pic2,onlyWifi,R.drawable.pic_default_muti_pic_big);
		
		// Each media badge and time label is driven by its own item's type and medias, so the two
		// halves can differ.
		AdapterUtils.showMediasView(item1.getType(), item1.getMedias(), holder.video1, holder.time1, null);
		AdapterUtils.showMediasView(item2.getType(), item2.getMedias(), holder.video2, holder.time2, null);
		
		//两图各自作为子新闻的点击处理
		holder.layout1.setOnClickListener(new NewsListItemClickListener(context, null, item1));
		// Listeners go on the two halves rather than on the row, so a tap opens the item under it.
		// Setting them on each bind replaces any listener left from a previous item when the view
		// is recycled.
		holder.layout2.setOnClickListener(new NewsListItemClickListener(context, null, item2));
		
		return convertView;
	}
	
	/** 
	 *初始化
	 *@param holder
	 *@param convertView 
	 */
	private static void initView(AdapterUtils.Pic2Type1ViewHolder holder, View convertView) {
		holder.layout1 = (LinearLayout) convertView.findViewById(R.id.pic2_type1_layout1);
		holder.layout2 = (LinearLayout) convertView.findViewById(R.id.pic2_type1_layout2);
		
		holder.title1 = (TextView) convertView.findViewById(R.id.pic2_type1_title1);
		holder.pic1 = (ImageView) convertView.findViewById(R.id.pic2_type1_pic1);
		
		holder.title2 = (TextView) convertView.findViewById(R.id.pic2_type1_title2);
		holder.pic2 = (ImageView) convertView.findViewById(R.id.pic2_type1_pic2);
		
		holder.video1 = (ImageView) convertView.findViewById(R.id.pic2_type1_video_pic1);
		holder.video2 = (ImageView) convertView.findViewById(R.id.pic2_type1_video_pic2);
		
		holder.time1 = (TextView) convertView.findViewById(R.id.pic2_type1_video_time1);
		holder.time2 = (TextView) convertView.findViewById(R.id.pic2_type1_video_time2);
		
		convertView.setTag(holder);
	}
}

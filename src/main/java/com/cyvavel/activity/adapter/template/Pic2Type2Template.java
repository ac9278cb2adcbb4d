/*
 * Builds or recycles a two-item list row with a title and an image for each item, without media
 * badges. The view is reused when its tag is a Pic2Type2ViewHolder. Otherwise a fresh
 * template_pic2_type2 layout is inflated, and initView caches its children in the holder and tags
 * the view. Each half is bound to one of the first two sub-items and gets its own click listener.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.utils.ImageUtils;

/**
 * 双图新闻的模板二
 */
public class Pic2Type2Template {

	/**
	 * 双图模板
	 */
	public static View getPic2Type2(View convertView, Items items,
			LayoutInflater inflater, boolean onlyWifi, Context context) {
		AdapterUtils.Pic2Type2ViewHolder holder;
		if (convertView == null) {
			holder = new AdapterUtils.Pic2Type2ViewHolder();
			convertView = inflater.inflate(R.layout.template_pic2_type2, null);
			initView(holder, convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.Pic2Type2ViewHolder) {
				holder = (AdapterUtils.Pic2Type2ViewHolder) obj;
			} else {
				holder = new AdapterUtils.Pic2Type2ViewHolder();
				convertView = inflater
						.inflate(R.layout.template_pic2_type2, null);
				initView(holder, convertView);
			}
		}
		// At least two sub-items are required, or get(1) throws.
		final NewsItem item1 = items.getItems_sub().get(0);
		final NewsItem item2 = items.getItems_sub().get(1);

		holder.title1.setText(item1.getTitle());
		holder.title2.setText(item2.getTitle());

		int width = ImageUtils.getBothImageWidth();
		int height = ImageUtils.getBothImageHeight();

		// pic1 and pic2 share this one params object, which gives both images the same size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
				height);

		holder.pic1.setLayoutParams(params);
		holder.pic2.setLayoutParams(params);

		ImageUtils.loadBitmapOnlyWifi(item1.getCover(), holder.pic1,
				onlyWifi, R.drawable.pic_default_muti_pic_big);
		ImageUtils.loadBitmapOnlyWifi(item2.getCover(), holder.pic2,
				onlyWifi, R.drawable.pic_default_muti_pic_big);

		// 两图各自作为子新闻的点击处理
		holder.layout1.setOnClickListener(new NewsListItemClickListener(
				context, null, item1));
		holder.layout2.setOnClickListener(new NewsListItemClickListener(
				context, null, item2));

		return convertView;
	}
  
	/**
	 * 初始化
	 * @param holder
	 * @param convertView
	 */
	private static void initView(AdapterUtils.Pic2Type2ViewHolder holder, View convertView) {
		holder.layout1 = (RelativeLayout) convertView
				.findViewById(R.id.pic2_type2_layout1);
		holder.layout2 = (RelativeLayout) convertView
				.findViewById(R.id.pic2_type2_layout2);

		holder.title1 = (TextView) convertView.findViewById(R.id.pic2_type2_title1);
		holder.pic1 = (ImageView) convertView.findViewById(R.id.pic2_type2_pic1);

		holder.title2 = (TextView) convertView.findViewById(R.id.pic2_type2_title2);
		holder.pic2 = (ImageView) convertView.findViewById(R.id.pic2_type2_pic2);

		// Without this tag, later calls would fail the instanceof check and inflate again.
		convertView.setTag(holder);
	}
}

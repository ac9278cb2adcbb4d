/*
 * Builds or recycles one list row that shows a single news item with a sized cover image, a title,
 * a comment count and a media badge. getPic1Type8 reuses convertView only when its tag is the
 * holder that initView stored. Otherwise it inflates the layout and lets initView look up the
 * child views and tag them. It then binds the first sub-item of items, sizes the image from
 * ImageUtils before loading it, and attaches a click listener for that item.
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
 * 一图模板
 */
public class Pic1Type8Template {

	/**
	 * 一图模板
	 * @param convertView
	 * @param items
	 * @param inflater
	 * @return
	 */
	public static View getPic1Type8(View convertView, Items items,
			LayoutInflater inflater, boolean onlyWifi, Context context) {
		AdapterUtils.Pic2Type1ViewHolder holder;

		// A null view, or one tagged with another holder class or with no tag, gets a fresh
		// inflate, since only a view set up by initView carries the fields this method fills.
		if (convertView == null) {
			holder = new AdapterUtils.Pic2Type1ViewHolder();
			convertView = inflater
					.inflate(R.layout.template_pic1_type8, null);

			initView(holder,convertView);
		} else {
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.Pic2Type1ViewHolder) {
				holder = (AdapterUtils.Pic2Type1ViewHolder) obj;
			} else {
				holder = new AdapterUtils.Pic2Type1ViewHolder();
				convertView = inflater.inflate(
						R.layout.template_pic1_type8, null);
				initView(holder,convertView);
			}
		}
		// Requires at least one sub-item; an empty list makes get(0) throw.
		NewsItem item = items.getItems_sub().get(0);

		holder.title1.setText(item.getTitle());

		int width = ImageUtils.getSingImageWidth(context);
		int height = ImageUtils.getPicImageHeight(context);

		// Android reads a view's params as the class its parent expects, so rLayout takes
		// LinearLayout params and pic1 takes RelativeLayout params, both with the same width and
		// height.
		LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(
				width, height);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
				height);

		holder.rLayout.setLayoutParams(rParams);
		holder.pic1.setLayoutParams(params);
		holder.pic1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		ImageUtils.loadBitmapOnlyWifi(item.getCover(), holder.pic1,
				onlyWifi, R.drawable.pic_default_muti_pic_big);
		AdapterUtils.showCommentCountView(item.getNums(), holder.title2);
		AdapterUtils.showMediasView(item.getType(), item.getMedias(),
				holder.video1, holder.time1, null);

		// 列表点击方法
		convertView.setOnClickListener(new NewsListItemClickListener(context,
				null, item));
		return convertView;
	}

	private static void initView( AdapterUtils.Pic2Type1ViewHolder holder,View convertView) {
		holder.rLayout = (RelativeLayout) convertView.findViewById(R.id.pic1_type8_top);
		holder.title1 = (TextView) convertView.findViewById(R.id.pic1_type8_title);
		holder.pic1 = (ImageView) convertView.findViewById(R.id.pic1_type8_pic);
		
		holder.title2 = (TextView) convertView.findViewById(R.id.pic1_type8_comment_count);
		holder.video1 = (ImageView) convertView
				.findViewById(R.id.pic1_type8_video_pic);
		holder.time1 = (TextView) convertView.findViewById(R.id.pic1_type8_video_time);

		convertView.setTag(holder);

	}
}

/*
 * Builds or recycles a list row for one news item over a top-sized background image. It reuses
 * convertView only when its tag is the BaseType2ViewHolder that initView stores, and otherwise
 * inflates a new layout. The first sub-item supplies the cover, the comment count and the title,
 * and clicking anywhere on the row opens that item.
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

public class Pic1Type9Template {

	/**
	 * 一图模板
	 * @param convertView
	 * @param items
	 * @param inflater
	 * @return
	 */
	public static View getPic1Type9(View convertView, Items items,
			LayoutInflater inflater, boolean onlyWifi, Context context) {
		AdapterUtils.BaseType2ViewHolder holder;

		if (convertView == null) {
			holder = new AdapterUtils.BaseType2ViewHolder();
			convertView = inflater
					.inflate(R.layout.template_pic1_type9, null);

			initView(holder,convertView);
		} else {
			// A tag of any other type, or no tag, means this initView did not set up the view, so
			// a new layout is inflated instead of reusing it.
			Object obj = convertView.getTag();
			if (obj instanceof AdapterUtils.BaseType2ViewHolder) {
				holder = (AdapterUtils.BaseType2ViewHolder) obj;
			} else {
				holder = new AdapterUtils.BaseType2ViewHolder();
				convertView = inflater.inflate(
						R.layout.template_pic1_type9, null);
				initView(holder,convertView);
			}
		}
		// get(0) throws if items has no sub-items.
		NewsItem item = items.getItems_sub().get(0);

		int width = ImageUtils.getTopImageWidth(context);
		int height = ImageUtils.getTopImageHeight(context);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
				height);
		// The image is resized on every bind, so a recycled row also picks up the current top
		// image width and height.
		holder.backImg.setLayoutParams(params);

		ImageUtils.loadBitmapOnlyWifi(item.getCover(), holder.backImg,
				 onlyWifi, R.drawable.pic_default_muti_pic_big);

		AdapterUtils.showCommentCountView(item.getNums(), holder.mCount);
        
		holder.mTitle.setText(item.getTitle());
		holder.mFlag.setText("突发");
		holder.mDesc.setText("北京市人民政府办公厅");
		holder.mTime.setText("6758");
		
		// 列表点击方法
		convertView.setOnClickListener(new NewsListItemClickListener(context,
				null, item));
		return convertView;
	}

	private static void initView( AdapterUtils.BaseType2ViewHolder holder,View convertView) {
		holder.backImg = (ImageView) convertView.findViewById(R.id.pic1_type9_pic);
		holder.mTitle = (TextView) convertView.findViewById(R.id.pic1_type9_title);
		holder.mDesc = (TextView) convertView.findViewById(R.id.pic1_type9_loc_name);
		holder.mCount = (TextView) convertView.findViewById(R.id.pic1_type9_comment_count);
		holder.mTime = (TextView) convertView.findViewById(R.id.pic1_type9_read_count);
		holder.mFlag = (TextView) convertView.findViewById(R.id.pic1_type9_top_name);
		// Storing the holder as the tag is what lets the next call reuse these lookups instead of
		// repeating them.
		convertView.setTag(holder);

	}
}

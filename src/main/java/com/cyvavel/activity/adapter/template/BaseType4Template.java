/*
 * Binds a large-picture article row from the first NewsItem of items, choosing one of two bottom
 * bars by whether the item has a cover URL. It reuses the holder class of BaseType2Template, but
 * initView maps those fields to template_base_type4 views, so the field names do not describe
 * their roles here. A click listener for the item is set on the whole row.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.template.AdapterUtils.BaseType2ViewHolder;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.ImageUtils;

/**
 * 大图模板, 有图和无图两种底栏合在一个模板里
 */
public class BaseType4Template {

	public static View getBaseType4View(View convertView, Items items,
			LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		BaseType2ViewHolder holder = null;

		if (convertView == null) {
			holder = new BaseType2ViewHolder();
			convertView = inflater.inflate(R.layout.template_base_type4, null);
			initView(holder, convertView);
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof BaseType2ViewHolder) {
				holder = (BaseType2ViewHolder) tag;
			} else {
				holder = new BaseType2ViewHolder();
				convertView = inflater.inflate(R.layout.template_base_type4,
						null);
				initView(holder, convertView);
			}
		}

		// An empty sub-item list makes get(0) throw IndexOutOfBoundsException.
		NewsItem item = items.getItems_sub().get(0);
		String imgUrl = item.getCover();
		// Without a cover, the picture and the mImgLayout bar are hidden and the layout bar is
		// filled through mCount and mTime. With a cover, the opposite bar is shown and filled
		// through mFlag and mDate, and the picture is loaded. Both branches set the visibility of
		// all three views, so a recycled row from the other case is fully switched over.
		if (CheckUtils.isEmptyStr(imgUrl)) {
			// 没图片
			holder.backImg.setVisibility(View.GONE);
			holder.layout.setVisibility(View.VISIBLE);
			holder.mImgLayout.setVisibility(View.GONE);
			AdapterUtils.showCommentCountView(item.getNums(), holder.mCount);
			holder.mTime.setText("6758");

		} else {
			holder.layout.setVisibility(View.GONE);
			holder.mImgLayout.setVisibility(View.VISIBLE);
			holder.mDate.setText("6758");
			AdapterUtils.showCommentCountView(item.getNums(), holder.mFlag);
			holder.backImg.setVisibility(View.VISIBLE);
			ImageUtils.loadBitmapOnlyWifi(imgUrl, holder.backImg, isOnlyWifi,
					R.drawable.img_default);
		}

		holder.mDesc.setText("北京市人民政府办公厅");
		holder.mTitle.setText(item.getTitle());

		ImageUtils.loadBitmapOnlyWifi2("", holder.mAudioPic, isOnlyWifi);

		// A new listener is set on every bind so a recycled row opens its current item.
		convertView.setOnClickListener(new NewsListItemClickListener(context,
				null, item));

		return convertView;

	}

	/**
	 * Maps the BaseType2ViewHolder fields onto this layout. mAudioPic holds the top icon, mDesc
	 * the location name and mTime a read count. mFlag, mDate and mImgLayout hold the views of the
	 * base_type5 bottom bar, and layout holds the base_type4 bottom bar.
	 */
	private static void initView(BaseType2ViewHolder holder, View convertView) {
		holder.backImg = (ImageView) convertView
				.findViewById(R.id.base_type4_img);
		// 顶部标志
		holder.mAudioPic = (ImageView) convertView
				.findViewById(R.id.base_type4_top_icon);

		holder.mTitle = (TextView) convertView
				.findViewById(R.id.base_type4_title);
		holder.mDesc = (TextView) convertView
				.findViewById(R.id.base_type4_loc_name);
		holder.mCount = (TextView) convertView
				.findViewById(R.id.base_type4_comment_count);
		holder.mTime = (TextView) convertView
				.findViewById(R.id.base_type4_read_count);
		holder.mFlag = (TextView) convertView
				.findViewById(R.id.base_type5_comment_count);
		holder.mDate = (TextView) convertView
				.findViewById(R.id.base_type5_read_count);

		holder.layout = (RelativeLayout) convertView
				.findViewById(R.id.base_type4_bottom);
		holder.mImgLayout = (RelativeLayout) convertView
				.findViewById(R.id.base_type5_bottom);
		convertView.setTag(holder);
	}

}

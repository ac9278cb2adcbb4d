/*
 * Binds an article row with a title, a count and a picture taken from the first NewsItem of items.
 * convertView is reused when its tag is a BaseType3ViewHolder; otherwise template_base_type3 is
 * inflated and initView caches the views. A click listener for that item is set on the whole row.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.template.AdapterUtils.BaseType3ViewHolder;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.utils.ImageUtils;

/**
 * 带一张图片和数量的文章模板
 */
public class BaseType3Template {

	public static View getBaseType3View(View convertView, Items items,
			LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		BaseType3ViewHolder holder = null;

		if (convertView == null) {
			holder = new BaseType3ViewHolder();
			convertView = inflater.inflate(R.layout.template_base_type3, null);
			initView(holder, convertView);
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof BaseType3ViewHolder) {
				holder = (BaseType3ViewHolder) tag;
			} else {
				holder = new BaseType3ViewHolder();
				convertView = inflater.inflate(R.layout.template_base_type3,
						null);
				initView(holder, convertView);
			}
		}

		NewsItem item = items.getItems_sub().get(0);

		holder.title.setText(item.getTitle());
		// The count is read directly from the first Num's nums_num, so a null or empty nums list
		// throws here.
		holder.count.setText(item.getNums().get(0).getNums_num());

		// The picture is loaded with the isOnlyWifi flag and img_default as its default drawable.
		ImageUtils.loadBitmapOnlyWifi(item.getCover(), holder.pic, isOnlyWifi,
				R.drawable.img_default);

		convertView.setOnClickListener(new NewsListItemClickListener(context,
				null, item));

		return convertView;

	}

	/**
	 * Caches the title, count and picture views in the holder and tags the view with it for reuse.
	 */
	private static void initView(BaseType3ViewHolder holder, View convertView) {
		holder.title = (TextView) convertView.findViewById(R.id.base_type3_title);
		holder.count = (TextView) convertView.findViewById(R.id.base_type3_count);
		holder.pic = (ImageView) convertView.findViewById(R.id.base_type3_pic);
		convertView.setTag(holder);

	}

}

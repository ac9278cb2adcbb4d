/*
 * Binds a row holding two articles, each with a title and comment count, taken from the first two
 * NewsItems of items. The view is reused when its tag is a BaseType6ViewHolder; otherwise
 * template_base_type6 is inflated and initView caches the views. There is no single listener on
 * the row: each half gets its own, so a tap opens the article shown in that half.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.template.AdapterUtils.BaseType6ViewHolder;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;

/**
 * 两条文章的模板
 * 
 * @function 每条包涵一个标题以及评论数
 */
public class BaseType6Template {

	public static View getBaseType6View(View convertView, Items items,
			LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		BaseType6ViewHolder holder = null;

		if (convertView == null) {
			holder = new BaseType6ViewHolder();
			convertView = inflater.inflate(R.layout.template_base_type6, null);
			initView(holder, convertView);
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof BaseType6ViewHolder) {
				holder = (BaseType6ViewHolder) tag;
			} else {
				holder = new BaseType6ViewHolder();
				convertView = inflater.inflate(R.layout.template_base_type6,
						null);
				initView(holder, convertView);
			}
		}

		// items needs at least two sub-items. With fewer, get(1) throws IndexOutOfBoundsException,
		// and any sub-items beyond the second are ignored.
		NewsItem item1 = items.getItems_sub().get(0);
		NewsItem item2 = items.getItems_sub().get(1);

		holder.title1.setText(item1.getTitle());
		AdapterUtils.showCommentCountView(item1.getNums(), holder.count1);

		holder.title2.setText(item2.getTitle());
		AdapterUtils.showCommentCountView(item2.getNums(), holder.count2);

		// Both listeners are replaced on every bind so a recycled row opens the items it currently
		// shows.
		holder.layout1.setOnClickListener(new NewsListItemClickListener(
				context, null, item1));
		holder.layout2.setOnClickListener(new NewsListItemClickListener(
				context, null, item2));

		return convertView;

	}

	/**
	 * Caches both halves' layouts, titles and counts, then sets the holder as the view's tag.
	 */
	private static void initView(BaseType6ViewHolder holder, View convertView) {
		holder.layout1 = (RelativeLayout) convertView
				.findViewById(R.id.base_type6_layout1);
		holder.layout2 = (RelativeLayout) convertView
				.findViewById(R.id.base_type6_layout2);

		holder.title1 = (TextView) convertView
				.findViewById(R.id.base_type6_title1);
		holder.count1 = (TextView) convertView
				.findViewById(R.id.base_type6_count1);

		holder.title2 = (TextView) convertView
				.findViewById(R.id.base_type6_title2);
		holder.count2 = (TextView) convertView
				.findViewById(R.id.base_type6_count2);
		convertView.setTag(holder);
	}

}

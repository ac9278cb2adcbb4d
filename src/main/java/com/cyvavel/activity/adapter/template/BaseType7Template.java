/*
 * Binds a row showing an author name, the item's title as content, its time and a status label
 * whose icon and text colour depend on status_code. The view is reused when its tag is a
 * Pic2Type1ViewHolder; otherwise template_base_type7 is inflated and initView caches the views. A
 * click listener for the first NewsItem covers the whole row.
 */
package com.cyvavel.activity.adapter.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.template.AdapterUtils.Pic2Type1ViewHolder;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;

/**
 * 网络问政模板
 */
public class BaseType7Template {

	/**
	 * setTextColor is passed a colour value resolved from a resource id, and the lint warning about
	 * resource ids used as colours is suppressed.
	 */
	@SuppressLint("ResourceAsColor")
	public static View getBaseType7View(View convertView, Items items,
			LayoutInflater inflater, Context context) {
		Pic2Type1ViewHolder holder = null;

		if (convertView == null) {
			holder = new Pic2Type1ViewHolder();
			convertView = inflater.inflate(R.layout.template_base_type7, null);
			initView(holder, convertView);
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof Pic2Type1ViewHolder) {
				holder = (Pic2Type1ViewHolder) tag;
			} else {
				holder = new Pic2Type1ViewHolder();
				convertView = inflater
						.inflate(R.layout.template_base_type7, null);
				initView(holder, convertView);
			}
		}

		NewsItem item = items.getItems_sub().get(0);
		String name = item.getAuthor();
		// A null author is replaced by a fixed anonymous name, while an empty string is shown as
		// it is.
		if (name == null)
			holder.name.setText("匿名网友");
		else
			holder.name.setText(name);
		holder.content.setText(item.getTitle());
		holder.time.setText(item.getTime());

		// Codes 0 and 2 share the same icon and grey colour, 1 uses red and 3 uses green. For any
		// other code neither the icon nor the colour is set, so a recycled row keeps the previous
		// item's styling. A null status_code throws NullPointerException on the first equals.
		if (item.getStatus_code().equals("0")) {
			holder.ivhuifu.setImageResource(R.drawable.weishenhe);
			holder.txhuifu.setTextColor(context.getResources().getColor(R.color.zuixin_weishenhe_gray));
		} else if (item.getStatus_code().equals("1")) {
			holder.ivhuifu.setImageResource(R.drawable.yishenhe);
			holder.txhuifu.setTextColor(context.getResources().getColor(R.color.zuixin_yishenhe_red));
		} else if (item.getStatus_code().equals("2")) {
			holder.ivhuifu.setImageResource(R.drawable.weishenhe);
			holder.txhuifu.setTextColor(context.getResources().getColor(R.color.zuixin_weishenhe_gray));
		} else if (item.getStatus_code().equals("3")) {
			holder.ivhuifu.setImageResource(R.drawable.yihuifu);
			holder.txhuifu.setTextColor(context.getResources().getColor(R.color.zuixin_yhf_text_green));
		}
		// The label text always comes from status_name, whichever code branch ran.
		holder.txhuifu.setText(item.getStatus_name());

		convertView.setOnClickListener(new NewsListItemClickListener(context,
				null, item));

		return convertView;

	}

	/**
	 * Caches the name, content, time, status text and status icon views, then tags the view with
	 * the holder.
	 */
	private static void initView(Pic2Type1ViewHolder holder, View convertView) {
		holder.name = (TextView) convertView.findViewById(R.id.wlwz_name);
		holder.content = (TextView) convertView.findViewById(R.id.wlwz_content);
		holder.time = (TextView) convertView.findViewById(R.id.wlwz_time);
		holder.txhuifu = (TextView) convertView.findViewById(R.id.wlwz_txhuifu);
		holder.ivhuifu = (ImageView) convertView.findViewById(R.id.wlwz_ishuifu);
		convertView.setTag(holder);
	}

}

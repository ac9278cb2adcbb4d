/*
 * Binds an article row with a status icon, title, reply text, question type, an optional
 * replying-department line, a reply total, a date and a comment count, all from the first NewsItem
 * of items. The views are cached in a BaseType8ViewHolder, either found through the tag of
 * convertView or created by initView after inflating template_base_type8. The row gets a click
 * listener for that item.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.template.AdapterUtils.BaseType8ViewHolder;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.entry.Items;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.ImageUtils;

/**
 * 带左边图标的文章模板, 显示回复部门和回复数
 */
public class BaseType8Template {

	public static View getBaseType8View(View convertView, Items items,
			LayoutInflater inflater, Context context) {
		BaseType8ViewHolder holder = null;

		if (convertView == null) {
			holder = new BaseType8ViewHolder();
			convertView = inflater.inflate(R.layout.template_base_type8, null);
			initView(holder, convertView);
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof BaseType8ViewHolder) {
				holder = (BaseType8ViewHolder) tag;
			} else {
				holder = new BaseType8ViewHolder();
				convertView = inflater
						.inflate(R.layout.template_base_type8, null);
				initView(holder, convertView);
			}
		}

		NewsItem item = items.getItems_sub().get(0);
		holder.mTitle.setText(item.getTitle());
		holder.mReplay.setText(item.getDescription());
		holder.mType.setText(item.getQ_style());
		String dep = item.getReply_dep();
		// The department line shows only when status_code is exactly "3" and the department name
		// is non-empty. Calling equals on the constant keeps a null code from throwing.
		if ("3".equals(item.getStatus_code()) && CheckUtils.isNoEmptyStr(dep)) {
			holder.mGovLayout.setVisibility(View.VISIBLE);
			holder.mGovName.setText(dep);
		} else {
			holder.mGovLayout.setVisibility(View.GONE);
		}

		String total = item.getTotal_nums();
		// An empty total hides the count. Otherwise the text is set and the view made visible
		// again, since a recycled row may have hidden it.
		if (CheckUtils.isEmptyStr(total)) {
			holder.mReplyCount.setVisibility(View.GONE);
		} else {
			holder.mReplyCount.setText(total);
			holder.mReplyCount.setVisibility(View.VISIBLE);
		}

		String statusUrl = item.getStatus_icon();
		// The status icon is loaded with the third argument fixed to false rather than taken from
		// a caller's setting.
		ImageUtils.loadBitmapOnlyWifi2(statusUrl, holder.mHeadPic, false);

		// The date view is hidden for an empty time, and otherwise formatted by showDateView
		// according to time_style and made visible again.
		if (CheckUtils.isEmptyStr(item.getTime())) {
			holder.mDate.setVisibility(View.GONE);
		} else {
			AdapterUtils.showDateView(item.getTime_style(), item.getTime(),
					holder.mDate);
			holder.mDate.setVisibility(View.VISIBLE);
		}

		AdapterUtils.showCommentCountView(item.getNums(), holder.mCommCount);

		convertView.setOnClickListener(new NewsListItemClickListener(context,
				null, item));

		return convertView;

	}

	/**
	 * Caches all nine child views and stores the holder as the view's tag.
	 */
	private static void initView(BaseType8ViewHolder holder, View convertView) {
		holder.mGovLayout = (RelativeLayout) convertView
				.findViewById(R.id.base_type8_gov_layout);
		holder.mTitle = (TextView) convertView
				.findViewById(R.id.base_type8_title);
		holder.mReplay = (TextView) convertView
				.findViewById(R.id.base_type8_reply_name);
		holder.mReplyCount = (TextView) convertView
				.findViewById(R.id.base_type8_reply_count);
		holder.mType = (TextView) convertView
				.findViewById(R.id.base_type8_type_value);
		holder.mGovName = (TextView) convertView
				.findViewById(R.id.base_type8_gover_value);
		holder.mDate = (TextView) convertView
				.findViewById(R.id.base_type8_date);
		holder.mCommCount = (TextView) convertView
				.findViewById(R.id.base_type8_comment_count);

		holder.mHeadPic = (ImageView) convertView
				.findViewById(R.id.base_type8_reply_icon);
		convertView.setTag(holder);
	}

}

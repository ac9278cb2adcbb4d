/*
 * Builds or refreshes a list row for one article with an optional cover image, title, description,
 * comment count and corner tag icon. getBaseType2View reuses convertView only when its tag is a
 * BaseType2ViewHolder. Otherwise it inflates template_base_type2, and initView looks up the child
 * views and stores the holder as the tag, so later binds skip the lookups. The views are then
 * filled from the first NewsItem of items, and the row gets a click listener built from the
 * context and that item.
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
import com.cyvavel.entry.Media;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.entry.Num;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.ImageUtils;

import java.util.List;

/**
 * 带左边图片的文章模板
 * 
 * @function 包涵一个标题，一个内容，内容可有可无
 */
public class BaseType2Template {

	public static View getBaseType2View(View convertView, Items items,
			LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {

		BaseType2ViewHolder holder = null;

		// A recycled view whose tag is another holder type came from a different layout, so it is
		// dropped and a fresh one is inflated rather than cast.
		if (convertView == null) {
			holder = new BaseType2ViewHolder();
			convertView = inflater.inflate(R.layout.template_base_type2, null);
			initView(holder, convertView);
		} else {
			Object tag = convertView.getTag();
			if (tag instanceof BaseType2ViewHolder) {
				holder = (BaseType2ViewHolder) tag;
			} else {
				holder = new BaseType2ViewHolder();
				convertView = inflater.inflate(R.layout.template_base_type2,
						null);
				initView(holder, convertView);
			}
		}
		// Only the first sub-item is shown; an empty sub-item list makes get(0) throw
		// IndexOutOfBoundsException.
		NewsItem item = items.getItems_sub().get(0);

		List<Num> nums = item.getNums();
		List<Media> medias = item.getMedias();

		String imageUrl = item.getCover();

		// The text is reset to empty instead of being left unchanged, because a recycled row would
		// otherwise still show the previous item's description.
		if (!CheckUtils.isEmptyStr(item.getDescription())) {
			holder.mDesc.setText(item.getDescription());
		} else {
			holder.mDesc.setText("");
		}

		AdapterUtils.showTitleView(item.getTime_style(), item.getTitle(),
				holder.mTitle);
		AdapterUtils.showCommentCountView(nums, holder.mCount);
		AdapterUtils.showDateView(item.getTime_style(), item.getTime(),
				holder.mDate);

		// 加载标签
		if (item.getRight_icon() != null && item.getRight_icon().size() > 0) {
			// The tag icon comes from the first right_icon entry. It is hidden when that list is
			// null or empty or the first URL is empty, so every path sets the visibility for
			// recycled rows.
			holder.mTag.setVisibility(View.VISIBLE);
			String url = item.getRight_icon().get(0).getIcon_url();
			if (CheckUtils.isNoEmptyStr(url))
				ImageUtils.loadBitmapOnlyWifi2(url, holder.mTag, isOnlyWifi);
			else {
				holder.mTag.setVisibility(View.GONE);
			}
		} else {
			holder.mTag.setVisibility(View.GONE);
		}

		if (!CheckUtils.isEmptyStr(imageUrl)) {
			// 图片
			holder.mImgLayout.setVisibility(View.VISIBLE);
			// The cover is loaded with the isOnlyWifi flag and img_default as its default
			// drawable. The media badges are only updated when a cover URL exists.
			ImageUtils.loadBitmapOnlyWifi(item.getCover(), holder.backImg, isOnlyWifi,
					R.drawable.img_default);
			// 如果有 多媒体元素
			AdapterUtils.showMediasView(item.getType(), medias,
					holder.mVideoPic, holder.mTime, holder.mAudioPic);
		} else {
			holder.mImgLayout.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind, so a recycled row opens the item it now shows,
		// not the one it showed before.
		convertView.setOnClickListener(new NewsListItemClickListener(context,
				null, item));

		// 隐藏时间
		convertView.findViewById(R.id.base_type2_date).setVisibility(
				View.GONE);

		return convertView;

	}

	/**
	 * Looks up each child view of template_base_type2 once and stores the holder as the view's
	 * tag. That tag is what lets getBaseType2View recognise and reuse the view.
	 */
	private static void initView(BaseType2ViewHolder holder, View convertView) {
		holder.layout = (RelativeLayout) convertView
				.findViewById(R.id.base_type2_layout);
		holder.backImg = (ImageView) convertView
				.findViewById(R.id.base_type2_img);
		holder.mTitle = (TextView) convertView
				.findViewById(R.id.base_type2_title);
		holder.mCount = (TextView) convertView
				.findViewById(R.id.base_type2_comment_count);
		holder.mDesc = (TextView) convertView.findViewById(R.id.base_type2_des);
		holder.mDate = (TextView) convertView
				.findViewById(R.id.base_type2_date);
		holder.mFlag = (TextView) convertView
				.findViewById(R.id.base_type2_comment_flag);
		holder.mTag = (ImageView) convertView
				.findViewById(R.id.base_type2_comment_tag);

		// 音频视频标志
		holder.mAudioPic = (ImageView) convertView
				.findViewById(R.id.base_type2_audio_pic);
		holder.mVideoPic = (ImageView) convertView
				.findViewById(R.id.base_type2_video_pic);
		holder.mTime = (TextView) convertView
				.findViewById(R.id.base_type2_audio_time);
		holder.mImgLayout = (RelativeLayout) convertView
				.findViewById(R.id.base_type2_img_layout);

		convertView.setTag(holder);
	}

}

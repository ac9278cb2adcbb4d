/*
 * Static helpers that bind shared list-row pieces: titles, comment counts, dates, media icons and
 * donation figures. The file also holds the ViewHolder classes for several template row layouts.
 * Counts arrive as Num entries tagged by a type string, and each helper picks the entries whose
 * type it handles. The count, date and media helpers choose visible or gone on their paths, so a
 * recycled row drops the state of the item it showed before.
 */
package com.cyvavel.activity.adapter.template;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.entry.Media;
import com.cyvavel.entry.Num;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.DeviceParameter;
import com.cyvavel.utils.TimeUtils;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class AdapterUtils {
	/**
	 * titleView
	 */
	public static void showTitleView(String style, String title,
			TextView titleView) {
		// Only "title_style1" clips the title to one line ending in an ellipsis; any other style,
		// including null, lets it wrap.
		if ("title_style1".equals(style)) {
			titleView.setSingleLine();
			titleView.setEllipsize(TextUtils.TruncateAt.END);
		} else {
			titleView.setSingleLine(false);
		}
		titleView.setText(title);
	}

	/**
	 * Style-free form: always one clipped line.
	 */
	public static void showTitleView(String title, TextView titleView) {
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);

		titleView.setText(title);
	}

	/**
	 * 评论数
	 */
	public static void showCommentCountView(List<Num> nums, TextView countView) {
		if (!CheckUtils.isEmptyList(nums)) {
			int size = nums.size();
			String comment = "";
			// Takes the first entry of type "1" and stops; a count of "0" hides the view rather
			// than showing zero.
			for (int j = 0; j < size; j++) {
				Num num = nums.get(j);
				if ("1".equals(num.getNums_type())) {
					comment = num.getNums_num();
					if (!comment.equals("0")) {
						countView.setText(comment);
						countView.setVisibility(View.VISIBLE);
					} else {
						countView.setVisibility(View.GONE);
					}
					break;
				}
			}
			// comment still holds its starting empty value when no type "1" entry was found, so
			// this check covers that case as well as an empty count.
			if (CheckUtils.isEmptyStr(comment)) {
				countView.setVisibility(View.GONE);
			}
		} else {
			countView.setVisibility(View.GONE);
		}
	}

	
	/**
	 * dateView
	 */
	public static void showDateView(String style, String date,
			TextView dateView) {
		// An empty style hides the date entirely; "time_style2" shows the string as given, and
		// every other style tries to reformat it.
		if (CheckUtils.isEmptyStr(style)) {
			dateView.setVisibility(View.GONE);
		} else {
			dateView.setVisibility(View.VISIBLE);
			if ("time_style2".equals(style)) {
				dateView.setText(date);
			} else {
				// The pattern separates hour and minute with a full-width colon, so input must use
				// that same character; if parsing fails for any reason, the raw string is shown
				// unchanged.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH：mm");
				String vString=date;
				try {
					long time=format.parse(date).getTime();
					vString=TimeUtils.format(time);
				} catch (Exception e) {
				}
				dateView.setText(vString);
			}
		}
	}
	/**
	 * Same as the styled form's reformatting branch, but it never hides the view.
	 */
	public static void showDateView( String date,
			TextView dateView) {
			dateView.setVisibility(View.VISIBLE);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH：mm");
				String vString=date;
				try {
					long time=format.parse(date).getTime();
					vString=TimeUtils.format(time);
				} catch (Exception e) {
				}
				dateView.setText(vString);
	}

	/**
	 * 播放类
	 */
	public static void showMediasView(String style, List<Media> medias,
			ImageView videoView, TextView timeView, ImageView audioView) {
		boolean videoVisible = false;
		boolean audioVisible = false;
		boolean timeVisible = false;

		// Each media entry of a video_ or audio_ type turns on its icon, and its duration when it
		// has one; with several entries, the time view ends up showing the last duration set.
		if (!CheckUtils.isEmptyList(medias)) {
			int length = medias.size();
			for (int i = 0; i < length; i++) {
				Media media = medias.get(i);
				String type = media.getType();
				if (type.startsWith("video_")) {
					if (videoView != null) {
						videoVisible = true;
						videoView.setVisibility(View.VISIBLE);
						if (!CheckUtils.isEmptyStr(media.getTimes())) {
							if (timeView != null) {
								timeVisible = true;
								timeView.setVisibility(View.VISIBLE);
								timeView.setText(media.getTimes());
							}
						}
					}
				} else if (type.startsWith("audio_")) {
					if (audioView != null) {
						audioVisible = true;
						audioView.setVisibility(View.VISIBLE);
						if (!CheckUtils.isEmptyStr(media.getTimes())) {
							if (timeView != null) {
								timeVisible = true;
								timeView.setVisibility(View.VISIBLE);
								timeView.setText(media.getTimes());
							}
						}
					}
				}
			}
			// Views never switched on in the loop are hidden, which clears icons a recycled row
			// had for its previous item; null views are skipped throughout.
			if (!videoVisible && videoView != null) {
				videoView.setVisibility(View.GONE);
			}
			if (!audioVisible && audioView != null) {
				audioView.setVisibility(View.GONE);
			}
			if (!timeVisible && timeView != null) {
				timeView.setVisibility(View.GONE);
			}
		} else {
			if (audioView != null) {
				audioView.setVisibility(View.GONE);
			}
			if (videoView != null) {
				videoView.setVisibility(View.GONE);
			}
			if (timeView != null) {
				timeView.setVisibility(View.GONE);
			}

			// With no media, style "5" still shows the video icon.
			if ("5".equals(style) && videoView != null) {
				videoView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 认捐
	 */
	public static void showDonateCountView(List<Num> nums,
			LinearLayout numsView, TextView donationsView, Context context) {
		if (!CheckUtils.isEmptyList(nums)) {
			LinearLayout.LayoutParams lp;
			int size = nums.size();
			for (int j = 0; j < size; j++) {
				Num num = nums.get(j);
				String content = num.getNums_num();
				if ("3".equals(num.getNums_type())) {
					// Type "3" wraps the count in a red font tag and passes it as the first
					// MessageFormat argument of the donation string, rendered as HTML, so a count
					// of 50 appears in red inside that sentence.
					content = new StringBuffer("<font color=red>")
							.append(content).append("</font>").toString();
					donationsView.setText(Html.fromHtml(MessageFormat.format(
							context.getString(R.string.donation), content)));
				} else if ("5".equals(num.getNums_type())) {
					//参与人数
					numsView.removeAllViews();
					// Type "5" rebuilds the row of digits: old children are removed first so
					// repeated binds do not stack, then each character of the count becomes its
					// own boxed TextView, so "128" yields three boxes.
					lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// One LayoutParams with a 2 dp left margin is shared by every digit box.
					lp.setMargins(DeviceParameter.dip2px(context, 2), 0, 0, 0);
					for (int i = 0; i < content.length(); i++) {
						char s = content.charAt(i);
						TextView tv = new TextView(context);
						tv.setText(String.valueOf(s));
						tv.setBackgroundResource(R.color.ask_text_red);
						tv.setGravity(Gravity.CENTER);
						tv.setPadding(DeviceParameter.dip2px(context, 5), 0,
								DeviceParameter.dip2px(context, 5), 0);
						tv.setTextColor(context.getResources().getColor(
								R.color.white));
						tv.setLayoutParams(lp);
						numsView.addView(tv);
					}
				}
			}
		}
	}

	/**
	 * Builds the same digit boxes as type "5" above, for a count given directly as a string; an
	 * empty string leaves the layout empty.
	 */
	public static void showDonateCountView(LinearLayout numsView, String count,
			Context context) {
		numsView.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(DeviceParameter.dip2px(context, 2), 0, 0, 0);
		for (int i = 0; i < count.length(); i++) {
			char s = count.charAt(i);
			TextView tv = new TextView(context);
			tv.setText(String.valueOf(s));
			tv.setBackgroundResource(R.color.ask_text_red);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(DeviceParameter.dip2px(context, 5), 0,
					DeviceParameter.dip2px(context, 5), 0);
			tv.setTextColor(context.getResources().getColor(
					R.color.white));
			tv.setLayoutParams(lp);
			numsView.addView(tv);
		}

	}

	/**
	 * Each holder class caches the child views of one row layout; being package-private with
	 * package-private fields, they can be filled only from code in this package.
	 */
	static class Pic1Type1ViewHolder {
		ImageView backImg;
	}

	/* view名字===主标题_子标题_左圆图_时间_评论数 */
	static class BaseType2ViewHolder {
		TextView mTitle;
		TextView mDesc;
		TextView mDate;
		TextView mCount;

		TextView mFlag;
		ImageView mTag;// 左上

		RelativeLayout mImgLayout;

		ImageView backImg;
		ImageView mVideoPic;
		ImageView mAudioPic;
		ImageView mAmplitude;

		RelativeLayout layout;
		TextView mTime;
	}

	/* view名字===标题_文字量_图片 */
	static class BaseType3ViewHolder {
		ImageView pic;

		TextView title;
		TextView desc;
		TextView count;
	}

	/* view名字===图片_标题_数量 */
	static class Pic1Type3ViewHolder {
		ViewPager mViewPager;
		TextView mTitle;
		TextView currentTv;
		TextView countTv;
		RelativeLayout mTipGroupLayout;
		RelativeLayout mMasklayout;
	}

	/* view名字===主标题_副主标题_主图_影像图 */
	static class Pic2Type1ViewHolder {
		LinearLayout layout1;// 布局1
		TextView title1;// 主标题
		TextView time1;// 时间
		TextView txhuifu;// 提问几个字
		ImageView pic1;// 主图
		RelativeLayout rLayout;
		TextView name;
		TextView time;
		ImageView ivhuifu;
		ImageView video1;
		LinearLayout layout2;// 布局2
		TextView content;
		TextView title2;// 主标题
		TextView time2;// 时间
		ImageView pic2;// 主图
		ImageView video2;
	}

	/* view名字===主标题_副主标题_小图1_小图2 */
	static class Pic2Type2ViewHolder {
		RelativeLayout layout1;
		RelativeLayout layout2;
		ImageView pic1;
		ImageView pic2;
		TextView title1;
		TextView title2;
	}

	/* view名字===左主标题_右文字量 */
	static class BaseType6ViewHolder {
		RelativeLayout layout1;
		RelativeLayout layout2;

		TextView title1;
		TextView count1;
		TextView title2;
		TextView count2;
	}

	/* view名字===图片1_图片2_图片3 标题_时间_数量 */
	static class Pic3Type1ViewHolder {
		ImageView mImg1;
		ImageView mImg2;
		ImageView mImg3;

		TextView mTitle;
		TextView mDate;
		TextView mCount;

	}

	/* view名字===标签header */
	static class GroupStyle1ViewHolder {
		TextView pageName;
		ImageView icon;
	}

	/* view名字===标签header */
	static class GroupStyle2ViewHolder {
		TextView pageName;
	}

	/* view名字===图片_图片（轮播） */
	static class PicsTypeViewHolder {
		LinearLayout imgsLayout;

		TextView title;

		TextView description;
		TextView date;
		TextView imgCounts;
		TextView commentCount;
	}

	/* view名字-微官网 */
	static class BaseType8ViewHolder {
		ImageView mHeadPic;
		TextView mGovName;
		TextView mTitle;
		TextView mReplay;
		TextView mReplyCount;
		TextView mCommCount;
		TextView mDate;
		RelativeLayout mGovLayout;
		TextView mType;
	}

	/* view名字-人大建言-认捐 */
	static class Pic1Type10ViewHolder {

		ImageView backImg;
		TextView title;
		TextView donations;
		LinearLayout peopleNum;
		TextView desc;
		TextView sponsor;
		Button contribute;
		TextView state;

	}

	/* view名字-人大建言-建言 图片_标题 */
	static class Pic1Type12ViewHolder {
		ImageView mImage;
		TextView mTitle;
		TextView mContent;
	}

}

/*
 * Sends a tap on a news list entry to the matching screen. When a group was supplied, the group's
 * style and link type decide whether a secondary news list opens. Otherwise the item's redirect
 * type chooses among a detail screen, the system browser, an in-app web page and a secondary list.
 * Detail screens are further picked by the item's numeric type in jumpToDetail. Several paths cast
 * the context to Activity for the slide transition.
 */
package com.cyvavel.activity.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.AdWebActivity;
import com.cyvavel.activity.ui.AskDetailsActivity;
import com.cyvavel.activity.ui.ListenSubjectActivity;
import com.cyvavel.activity.ui.NewsDetailActivity;
import com.cyvavel.activity.ui.NewsSecondaryActivity;
import com.cyvavel.activity.ui.PictureDetailActivity;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.utils.IntentUtils;
import com.cyvavel.utils.MLog;

public class NewsListItemClickListener implements View.OnClickListener {

	private Context context;
	private NewsGroup group;
	private NewsItem item;
	private String tag;

	public NewsListItemClickListener(Context context, NewsGroup group, NewsItem item) {
		this.context = context;
		this.group = group;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {		
		// A non-null group takes precedence and the item is ignored. When group is null, item must
		// be non-null.
		if(group != null) {
			onClickGroup();
			MLog.i("onClickGroup");
		} else {
			onClickItem();
			MLog.i("onClickItem");
		}		
	}

	private void onClickGroup() {
		String style = group.getGroup_style();
		
		// A null or empty style does nothing at all, not even the transition.
		if(!TextUtils.isEmpty(style)) {
			if("group_style1".equals(style)) {
				String type = group.getGroup_link_type();
				// For group_style1, only link type "1" opens anything. The group link is sent as
				// the category id and news_id is left empty.
				if("1".equals(type)) {
					Intent intent = new Intent(context, NewsSecondaryActivity.class);
					intent.putExtra("tag_id", group.getGroup_link());// category id
					intent.putExtra("type", "1");
					intent.putExtra("news_id", "");
					intent.putExtra("intent_name", group.getGroup_name());
					context.startActivity(intent);
				}
			} else if("group_style5".equals(style)) {
				String type = group.getGroup_link_type();
				// For group_style5, both "3" and "1" open the list, and the group link is sent as
				// both tag_id and news_id.
				if("3".equals(type)			
						|| "1".equals(type)) {
					Intent intent = new Intent(context, NewsSecondaryActivity.class);
					String group_link = group.getGroup_link();
					intent.putExtra("tag_id", group_link);// category id
					intent.putExtra("type", "1");
					intent.putExtra("news_id", group_link);
					intent.putExtra("intent_name", group.getGroup_name());
					context.startActivity(intent);
				}
			}
			((Activity) context).overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
		}
	}
	
	private void onClickItem() {
		String newsType = item.getType();
		String newsId = item.getId();
		String redirectType = item.getRedirect_type();
		String redirectUrl = item.getRedirect_url();
		String tagId = item.getTagid();
		
		
		// A null, empty or "0" redirect type is ignored. Unlisted values such as "5" also fall
		// through with no action.
		if( !TextUtils.isEmpty(redirectType) && !redirectType.equals("0") ){ 
					if( redirectType.equals("1") ){
						jumpToDetail(newsId,newsType,tagId);
					}else if( redirectType.equals("2") ){
						// Opens the URL in the system browser through IntentUtils. This branch and
						// the next two skip the slide transition that jumpToDetail applies.
						IntentUtils.callSystemBrowser(redirectUrl, "", context);
					}else if( redirectType.equals("3") ){
						Intent intent = new Intent(context, AdWebActivity.class);
						intent.putExtra("jump_url", redirectUrl);
						// FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is
						// not an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}else if( redirectType.equals("4") ){
						Intent in = new Intent(context, NewsSecondaryActivity.class);
						in.putExtra("tag_id", tagId);
						in.putExtra("news_id", newsId);
						in.putExtra("type", "1");
						context.startActivity(in);
					}
		} 
	}

	/**
	 * Maps the numeric item type to a target screen, passing news_id, news_type and tagid. Types
	 * 1, 7, 11, 4 and 51 (as a Bundle) and types 5 and 8 (as direct extras) all open
	 * NewsDetailActivity with the same keys. A parse failure, such as type "abc", or any other
	 * exception is swallowed, so the tap silently does nothing.
	 */
	private void jumpToDetail(String newsId, String newsType, String tagId) {
		try {
			Intent intent;
			if (!TextUtils.isEmpty(newsType)) {
				switch (Integer.parseInt(newsType)) {
				case 1:
				case 7:
				case 11:
					intent = new Intent(context, NewsDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("news_id", newsId);
					bundle.putString("news_type", newsType);
					bundle.putString("tagid", tagId);
					intent.putExtras(bundle);
					context.startActivity(intent);
					break;
				case 2:
					intent = new Intent(context, NewsSecondaryActivity.class);
					intent.putExtra("tag_id", tagId);
					intent.putExtra("news_id", newsId);
					intent.putExtra("type", "1");
					context.startActivity(intent);
					break;
				case 6:
					Intent intent_picture = new Intent(context, PictureDetailActivity.class);
					Bundle bundle_picture = new Bundle();
					bundle_picture.putString("news_id", newsId);
					bundle_picture.putString("news_type", newsType);
					bundle_picture.putString("tagid", tagId);
					intent_picture.putExtras(bundle_picture);
			        context.startActivity(intent_picture);
					break;
				case 8:
					intent = new Intent(context, NewsDetailActivity.class);
					intent.putExtra("news_id", newsId);
					intent.putExtra("news_type", newsType);
					intent.putExtra("tagid", tagId);
					context.startActivity(intent);
					break;
				case 4:
					Bundle b = new Bundle();
					b.putString("news_id", newsId);
					b.putString("news_type", newsType);
					b.putString("tagid", tagId);
					intent = new Intent(context, NewsDetailActivity.class);
					intent.putExtras(b);
					context.startActivity(intent);
					break;
				case 5:
					intent = new Intent(context, NewsDetailActivity.class);
					intent.putExtra("news_id", newsId);
					intent.putExtra("news_type", newsType);
					intent.putExtra("tagid", tagId);
					context.startActivity(intent);
					break;
				case 12: // 听友圈
					Intent intent_listen = new Intent(context, ListenSubjectActivity.class);
					Bundle bundle_listen = new Bundle();
					bundle_listen.putString("news_id", newsId);
					bundle_listen.putString("news_type", newsType);
					bundle_listen.putString("tagid", tagId);
					intent_listen.putExtras(bundle_listen);
					context.startActivity(intent_listen);
					break;
				case 13: // 问政详情公用页面
					Intent i = new Intent(context, AskDetailsActivity.class);
					i.putExtra("news_id", newsId);
					// The ask-details screen gets no news_type and is opened with isShowEvaluation
					// set to false.
					i.putExtra("isShowEvaluation", false);
					i.putExtra("tagid", tagId);
					context.startActivity(i);
					break;
				case 51:
					intent = new Intent(context, NewsDetailActivity.class);
					Bundle bundle51 = new Bundle();
					bundle51.putString("news_id", newsId);
					bundle51.putString("news_type", newsType);
					bundle51.putString("tagid", tagId);
					intent.putExtras(bundle51);
					context.startActivity(intent);
					break;
				}
				((Activity) context).overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
			}
		} catch (Exception e) {
		}
	}
}

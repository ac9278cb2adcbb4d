/*
 * Mini status bar showing the title and progress of the current audio item, which opens the item's
 * page when tapped. Between onCreate and onDestory it listens for the same "com.mp3.update"
 * broadcasts as Mp3View. Codes 1000 and 1002 store the NewsDetail and show the bar, 1005 updates
 * the ProgressBar, and 1001 and 1006 hide it. onClick uses the stored article type to open
 * NewsDetailActivity for 4 or ListenSubjectActivity for 12.
 */
package com.cyvavel.activity.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.ListenSubjectActivity;
import com.cyvavel.activity.ui.NewsDetailActivity;
import com.cyvavel.audio.UIHelper;
import com.cyvavel.entry.NewsDetail;

public class SeekView extends RelativeLayout implements UIHelper, View.OnClickListener {
	private Context context;
	private View view;
	private ProgressBar bar_progress;
	private TextView tv_summary;
	/**
	 * Null until the first 1000 or 1002 broadcast, and taps do nothing until then.
	 */
	private NewsDetail detail;

	public SeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		// Inflated without a parent and added as the only child; child views are found through
		// this inflated view.
		view = LayoutInflater.from(context).inflate(R.layout.layout_listen_seekingbar, null);
		bar_progress = (ProgressBar) view.findViewById(R.id.bar_progress);
		tv_summary = (TextView) view.findViewById(R.id.tv_summary);
		addView(view);
		// The whole bar is the click target.
		setOnClickListener(this);
	}

	public View getView() {
		return view;
	}

	@Override
	public void onStart() {

	}

	private Mp3Reciever receiver;

	@Override
	public void onCreate() {
		if (receiver == null) {
			receiver = new Mp3Reciever();
		}
		final IntentFilter intentFilter = new IntentFilter("com.mp3.update");
		// Each registration needs a matching onDestory, since unregistering an unregistered
		// receiver throws IllegalArgumentException.
		context.registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onDestory() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}

	}

	@Override
	public void onstop() {

	}

	private class Mp3Reciever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int commend = intent.getIntExtra("commend", 0);
			switch (commend) {
			case 1000:
			case 1002:
				//填充狀態欄的歌曲信息！
				detail = (NewsDetail) intent.getExtras().get("news_detail");
				// The bar is shown even when the extra is null, and the title then keeps its
				// earlier text.
				setVisibility(View.VISIBLE);
				if(detail!=null){
					tv_summary.setText(detail.getArticle().getTitle());
				}
				break;
			case 1005:
				final int seeking_position = intent.getIntExtra("seeking_position", 0);
				final int seeking_max = intent.getIntExtra("seeking_max", 0);
				// Max goes first: with an old max of 100 and a new max of 300, setting progress
				// 200 first would clamp it to 100.
				bar_progress.setMax(seeking_max);
				bar_progress.setProgress(seeking_position);
				break;
			case 1001:
			case 1006:
				setVisibility(View.GONE);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (detail != null) {
			// A non-numeric type makes parseInt throw, and types other than 4 or 12 open nothing.
			if (Integer.parseInt(detail.getArticle().getType()) == 4) {
				//详情页面
				Intent intent = new Intent();
				// Both targets receive the same three extras: news_id, news_type and tagid.
				intent.putExtra("news_id", detail.getArticle().getId());
				intent.putExtra("news_type", detail.getArticle().getType());
				intent.putExtra("tagid", detail.getArticle().getTagid());
				intent.setClass(context, NewsDetailActivity.class);
				context.startActivity(intent);
			} else if (Integer.parseInt(detail.getArticle().getType()) == 12) {
				Intent intent = new Intent();
				intent.putExtra("news_id", detail.getArticle().getId());
				intent.putExtra("news_type", detail.getArticle().getType());
				intent.putExtra("tagid", detail.getArticle().getTagid());
				intent.setClass(context, ListenSubjectActivity.class);
				context.startActivity(intent);
			}
		}
	}

}

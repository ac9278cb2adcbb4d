/*
 * Binds each extended-reading document of a news detail into a list row and marks the row that
 * matches the audio the player is tracking. setData supplies the NewsDetail and refreshes the
 * list. getView reads the document at the row position, asks AudioUtils whether it is the current
 * one, and sets colour, marker and amplitude animation to match. Tapping a row hands the detail
 * and position to AudioManager for playback. onCreate registers a broadcast receiver whose updates
 * redraw every row, and onDestory unregisters it.
 */
package com.cyvavel.activity.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.template.AdapterUtils;
import com.cyvavel.audio.AudioService;
import com.cyvavel.audio.UIHelper;
import com.cyvavel.entry.ExtendReading;
import com.cyvavel.entry.NewsDetail;
import com.cyvavel.entry.ReadingDoc;
import com.cyvavel.manager.AudioManager;
import com.cyvavel.utils.AudioUtils;
import com.cyvavel.utils.MLog;

import java.util.List;

public class ExtendReadingAdapter extends BaseAdapter implements UIHelper {

	private Context context;
	private NewsDetail newsDetail;
	private UIReciever receiver;
	private LayoutInflater mLayoutInflater;
	private int titleDefaultColor;
	private int titleCurrentColor;

	private ExtendReading extendReading;

	private boolean isOnlyWifi;
	public ExtendReadingAdapter(Context context) {
		this.context = context;
		this.titleDefaultColor = context.getResources().getColor(
				R.color.listen_subject_detail_info);
		this.titleCurrentColor = context.getResources().getColor(
				R.color.listen_red_title);
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * The whole detail is kept, not only its reading section, because both the current-item check
	 * and the click handler pass it on; newsDetail must be non-null here.
	 */
	public void setData(NewsDetail newsDetail) {
		this.newsDetail = newsDetail;
		this.extendReading = newsDetail.getExtended_reading();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A fresh row is inflated and its child views cached in a ViewHolder stored as the tag, so
		// recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = mLayoutInflater.inflate(
					R.layout.item_listen_extend_reading, null);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.tv_sumary = (TextView) convertView
					.findViewById(R.id.tv_summary);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.iv_listen_amplitude = (ImageView) convertView
					.findViewById(R.id.iv_listen_amplitude);
			viewHolder.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
			convertView.setTag(viewHolder);
		} else {// 有直接获得ViewHolder
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// position stays within this list because getCount reported its size.
		ReadingDoc readingDoc = extendReading.getRe_docs().get(position);
		String id = readingDoc.getDocid();
		MLog.i("listen id=" + id + ",position=" + position);
		String img_url = readingDoc.getImg_url();

		String times = readingDoc.getTimes();
		String title = readingDoc.getTitle();
		String type = readingDoc.getType();
		String intro = readingDoc.getIntro();
		String date = readingDoc.getDate();

		viewHolder.tv_title.setText(title);
		viewHolder.tv_sumary.setText(intro);

		AdapterUtils.showDateView(times, viewHolder.tv_time);

		// Both branches below set visibility, colour and animation state, because a recycled row
		// may still carry the highlighted look of the document it showed before.
		boolean isCurrentUrl = AudioUtils.isCurrentMusicIdForSubject(newsDetail,
				readingDoc);

		if (isCurrentUrl) {
			viewHolder.iv_listen_amplitude.setVisibility(View.VISIBLE);
			viewHolder.iv_line.setVisibility(View.VISIBLE);
			
			viewHolder.tv_title.setTextColor(titleCurrentColor);
			// The background is cast to AnimationDrawable, so the layout must give this image an
			// animation-list background. The animation runs only while the service reports
			// playback, so a paused current item stays highlighted but still.
			if (viewHolder.iv_listen_amplitude.getBackground() != null) {
				if (AudioService.isPlaying()) {
					((AnimationDrawable) viewHolder.iv_listen_amplitude
							.getBackground()).start();
				} else {
					((AnimationDrawable) viewHolder.iv_listen_amplitude
							.getBackground()).stop();
				}
			}
		} else {
			if (viewHolder.iv_listen_amplitude.getBackground() != null) {
				((AnimationDrawable) viewHolder.iv_listen_amplitude
						.getBackground()).stop();
			}

			viewHolder.iv_listen_amplitude.setVisibility(View.INVISIBLE);
			viewHolder.iv_line.setVisibility(View.INVISIBLE);
			viewHolder.tv_title.setTextColor(titleDefaultColor);
		}

		// A new listener is set on every bind so that it captures this call's position, not the
		// one the recycled view was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MLog.i("position=" + position);
				AudioManager.getInstance(context).play(newsDetail, position);
			}
		});

		return convertView;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onstop() {

	}

	/**
	 * The receiver is created once and registered for the "com.mp3.update" action on the context
	 * given to the constructor.
	 */
	@Override
	public void onCreate() {
		if (receiver == null) {
			receiver = new UIReciever();
		}
		IntentFilter intentFilter = new IntentFilter("com.mp3.update");
		context.registerReceiver(receiver, intentFilter);
	}

	private class UIReciever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each listed command value just refreshes every row; other values, including the
			// default 0 when the extra is missing, are ignored.
			int commend = intent.getIntExtra("commend", 0);
			switch (commend) {
			case 1000:
			case 1002:
				notifyDataSetChanged();
				break;
			case 1001:
			case 1006:
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onDestory() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	static class ViewHolder {
		private TextView tv_title;
		private TextView tv_sumary;
		private TextView tv_time;
		private ImageView iv_listen_amplitude;
		private ImageView iv_line;
		
	}

	/**
	 * This returns 0 until setData provides extended reading that has a document list, so the list
	 * shows no rows before then.
	 */
	@Override
	public int getCount() {
		if(extendReading != null){
			List<ReadingDoc> re_docs = extendReading.getRe_docs();
			if(re_docs != null){
				return re_docs.size();
			}else{
				return 0;
			}
		}
		return 0;
	}

	
	/**
	 * Both methods return the position itself, not a document or a stable id.
	 */
	@Override
	public Object getItem(int position) {
		return position ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


}

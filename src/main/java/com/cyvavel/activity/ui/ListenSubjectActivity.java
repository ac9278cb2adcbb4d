/*
 * Shows an audio subject on BaseDetailActivity. getCenterView builds the body, and onShow wires
 * the player, the reading list and the bottom buttons. doGetDetailResponse fills them once detail
 * is loaded. The player and the adapter each get onCreate in onShow and onDestory before the base
 * teardown.
 */
package com.cyvavel.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.ExtendReadingAdapter;
import com.cyvavel.activity.widget.Mp3View;
import com.cyvavel.utils.EnityUtils;

/**
 * A listening subject (type 12): the player (Mp3View) over the subject's readings
 * (ExtendReadingAdapter, a tap plays that reading); comments and share in the bottom bar.
 */
public class ListenSubjectActivity extends BaseDetailActivity implements View.OnClickListener {

	private View centerView;
	private Mp3View mp3View;
	private ExtendReadingAdapter adapter;
	private TextView readingTitle;

	@Override
	protected View getCenterView() {
		// Kept in a field because onShow looks up its children in this view.
		centerView = inflater.inflate(R.layout.layout_listen_subject, null);
		return centerView;
	}

	@Override
	public void onShow(Bundle savedInstanceState) {
		mp3View = (Mp3View) centerView.findViewById(R.id.layout_mp3);
		readingTitle = (TextView) centerView.findViewById(R.id.tv_extendReading_title);
		ListView list = (ListView) centerView.findViewById(R.id.lv_extendReading);
		adapter = new ExtendReadingAdapter(this);
		list.setAdapter(adapter);
		centerView.findViewById(R.id.layout_comment).setOnClickListener(this);
		centerView.findViewById(R.id.layout_share).setOnClickListener(this);
		mp3View.onCreate();
		adapter.onCreate();
		initSettingDialog(null);
	}

	@Override
	public void doGetDetailResponse(String json, String info, boolean isNetFinish) {
		// With no detail or no article, the toast appears only once the network load has finished,
		// so an earlier empty result stays silent.
		if (detail == null || detail.getArticle() == null) {
			if (isNetFinish) {
				toast(getString(R.string.error_data_notify_text));
			}
			return;
		}
		setTitle(detail.getArticle().getTitle());
		count = EnityUtils.getCommentCount(detail);
		if (detail.getExtended_reading() != null) {
			readingTitle.setText(detail.getExtended_reading().getName());
		}
		adapter.setData(detail);
		mp3View.setMusicList(detail, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_comment:
			// Opening comments needs loaded detail; before that the tap is ignored.
			if (detail != null) {
				jumpToCommentAct(mNewsId);
			}
			break;
		case R.id.layout_share:
			share();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The player and adapter are released first, then the base teardown runs.
		mp3View.onDestory();
		adapter.onDestory();
		super.onDestroy();
	}
}

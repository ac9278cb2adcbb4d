package com.cyvavel.activity.ui;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.cyvavel.activity.adapter.ChannelDragAdapter;

/** Skeleton: being written (channel editing). */
public class NewsChannelActivity extends Activity {
	public interface GetAdapterInter {
		ChannelDragAdapter getAdapter();

		RelativeLayout getSelectLayout();

		void showNextBtnVisible();
	}

	public void showNextBtn() {
	}
}

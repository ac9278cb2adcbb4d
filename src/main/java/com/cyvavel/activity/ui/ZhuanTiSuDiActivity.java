/*
 * Shows a NewsFragment for one fixed channel under the title 专题速递. The fragment's arguments are
 * built in code rather than taken from the intent. The fragment is added to the dutu_fragment
 * container, and its first refresh is posted after a delay.
 */
package com.cyvavel.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.fragment.NewsFragment;
import com.cyvavel.entry.TopChannel;

public class ZhuanTiSuDiActivity extends LeftActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dutu_activity);
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("专题速递");
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {
		final NewsFragment fragment = new NewsFragment();
		Bundle bundle = addParams();
		fragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.dutu_fragment, fragment);
		ft.commit();
		// The refresh is posted 500 ms after the asynchronous commit, not called right away.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				fragment.refreshData();
			}
		}, 500);
	}

	/**
	 * TopChannel serves only as a holder for the values. With id "468" and e_name "ztsd", the
	 * bundle gets tagId "468", pDir "ztsd_test468", type "1" and key "tagId468".
	 */
	private Bundle addParams() {
		Bundle bundle = new Bundle();
		TopChannel item = new TopChannel();
		item.setId("468");
		item.setE_name("ztsd");
		item.setType("1");
		bundle.putString("tagId", item.getId());
		bundle.putString("pDir", item.getE_name() + "_test" + item.getId());
		bundle.putString("type", item.getType());
		bundle.putString("key", "tagId" + item.getId());
		return bundle;
	}

}

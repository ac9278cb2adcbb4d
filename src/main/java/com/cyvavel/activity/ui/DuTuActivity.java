/*
 * Shows the picture news channel by adding a NewsFragment whose arguments describe a fixed
 * channel. It then asks the fragment to refresh 500 ms later, after the asynchronous commit has
 * attached it.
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

/**
 * 读图
 *
 */
public class DuTuActivity extends LeftActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dutu_activity);
		this.tvTitle = (TextView)findViewById(R.id.title);
		tvTitle.setText("读图");
		
		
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
		// The delay lets the fragment attach after the commit before refreshData runs.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				fragment.refreshData();
			}
		}, 500);

	}

	/**
	 * Builds the arguments from a hard-coded channel with id 10001, e_name Photo and type 1. This
	 * gives pDir Photo_test10001 and key tagId10001, the same formats DiShiZhongLanActivity uses.
	 */
	private Bundle addParams() {
		Bundle bundle = new Bundle();

		TopChannel item = new TopChannel();
		item.setId("10001");
		item.setE_name("Photo");
		item.setType("1");
		bundle.putString("tagId", item.getId());
		bundle.putString("pDir", item.getE_name() + "_test" + item.getId());
		bundle.putString("type", item.getType());
		bundle.putString("key", "tagId" + item.getId());
		return bundle;
	}

}

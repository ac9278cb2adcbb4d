/*
 * Shows the newest-items tab of the "网络问政" section. initView highlights that tab, embeds a
 * NewsFragment set up by addParams, and triggers the fragment's first load. onClick swaps this
 * screen for the activity of the tab that was tapped.
 */
package com.cyvavel.activity.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.fragment.NewsFragment;
import com.cyvavel.entry.TopChannel;

public class WangLuoWenZhengActivity extends LeftActivity implements
		View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wangluowenzheng_activity);
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void initView() {

		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("网络问政");

		((ImageView) findViewById(R.id.wlwz_zuixin_iv))
				.setImageResource(R.drawable.zuixin_hover);
		TextView tv = (TextView) findViewById(R.id.wlwz_zuixin_tv);
		tv.setTextColor(Color.rgb(188, 42, 42));

		// 显示新闻列表
		final NewsFragment fragment = new NewsFragment();
		Bundle bundle = addParams();
		fragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.wlwz_fragment, fragment);
		ft.commit();
		
		// commit() only schedules the transaction, so refreshData is posted 500 ms later on the
		// main thread instead of being called right away; this gives the fragment time to be
		// attached.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				fragment.refreshData();
			}
		}, 500);
	}

	/**
	 * 获取栏目id，type，等参数
	 * 
	 * @return
	 */
	private Bundle addParams() {
		Bundle bundle = new Bundle();// 发送的数据
		// A fixed channel (id "10000", type "1") is built only to derive the four bundle values;
		// nothing else reads it.
		TopChannel ch = new TopChannel();
		ch.setId("10000");
		ch.setE_name("Inquiry");
		ch.setType("1");
		bundle.putString("tagId", ch.getId());
		// With id "10000" and name "Inquiry" this gives pDir "Inquiry_test10000", and the key
		// below is "tagId10000".
		bundle.putString("pDir", ch.getE_name() + "_test" + ch.getId());
		bundle.putString("type", ch.getType());
		bundle.putString("key", "tagId" + ch.getId());
		return bundle;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Each tab switch starts the target screen and finishes this one; passing 0,0 to
		// overridePendingTransition makes the swap show no animation.
		case R.id.wlwz_tiwen_rl:
			startActivityForResult(new Intent(WangLuoWenZhengActivity.this,
					TiWenActivity.class), 0);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.wlwz_wode_rl:
			startActivityForResult(new Intent(
					WangLuoWenZhengActivity.this, WoDeActivity.class), 0);
			finish();
			overridePendingTransition(0, 0);
			break;
		}
	}

}

/*
 * Shows a pull-to-refresh list of Question items for the "网络问政" section that can be pulled from
 * either end. On create it loads cached data through WoDeFileController, then refetches from the
 * server through WoDeWebController when isOverTimeOut reports the cache stale. Pulling from the
 * end appends a page through WoDeMoreController. All three controllers work on the same WoDeAct,
 * which supplies the list view and adapter and holds the page number.
 */
package com.cyvavel.activity.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.action.file.WoDeFileController;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.WoDeAct;
import com.cyvavel.activity.adapter.WoDeAdapter;
import com.cyvavel.activity.controller.WoDeMoreController;
import com.cyvavel.activity.controller.WoDeWebController;
import com.cyvavel.base.App;
import com.cyvavel.entry.Question;
import com.cyvavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 网络问政-我的
 */
public class WoDeActivity extends LeftActivity implements View.OnClickListener {
	
	private WoDeAct act;
	private PullToRefreshListView listView;
	private WoDeAdapter adapter;
	private WoDeWebController controller;
	private WoDeFileController fileController;
	private WoDeMoreController moreController;
	private ArrayList<Question> data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wode_activity);
		initView();
		setListener();
		getData();
	}

	
	public void initView() {
		
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("网络问政");
		
		ImageView iv = (ImageView) findViewById(R.id.wlwz_wode_iv);
		iv.setImageResource(R.drawable.wode_hover);
		
		TextView tv = (TextView) findViewById(R.id.wlwz_wode_tv);
		tv.setTextColor(Color.rgb(188, 42, 42));
		
		act = new WoDeAct(this);
		listView = act.getmListView();
		// BOTH enables pulling from the top and the bottom, which mRefreshListener tells apart
		// through getCurrentMode.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = act.getAdapter();
		listView.setAdapter(adapter);
	
	}
	
	/**
	 * 设置监听事件
	 */
	private void setListener() {

		listView.setOnRefreshListener(mRefreshListener);
	}

	/**
	 * The cache is shown first, so the list has content before any network request is made.
	 */
	public void getData() {
		
		// 先从缓存取出数据
		getFileData();
		
		// 如果缓存超时，去服务器拿去更新数据
		if (isOverTimeOut()) {
			getRefreshData();
		}
	}
	
	/**
	 * 从本地读取数据
	 */
	private void getFileData() {

		// Each controller is created on first use and then reused for later loads.
		if (fileController == null) {
			fileController = new WoDeFileController();
		}
		fileController.getData(act);
	}
	
	/**
	 * 从网络读取数据
	 */
	private void getRefreshData() {
		
		if (controller == null) {
			controller = new WoDeWebController();
		}
		// A refresh starts again from the first page.
		act.setPageNum(0);
		controller.getData(act);
	}
	
	/**
	 * 从网络读取更多数据
	 */
	private void getMoreData() {
		
		if (moreController == null) {
			moreController = new WoDeMoreController();
		}
		moreController.getData(act);
	}

	/**
	 * PullToRefreshListView刷新监听器
	 */
	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			
			// A pull from the start reloads through getRefreshData and a pull from the end appends
			// through getMoreData; any other mode starts no load.
			if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				getRefreshData();
			} else if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				getMoreData();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Tab switches start the other tab's activity and finish this one with no transition
		// animation.
		case R.id.wlwz_zuixin_rl:// 最新
			startActivityForResult(new Intent(WoDeActivity.this,
					WangLuoWenZhengActivity.class), 0);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.wlwz_tiwen_rl:// 提问
			startActivityForResult(new Intent(WoDeActivity.this,
					TiWenActivity.class), 0);
			finish();
			overridePendingTransition(0, 0);
			break;

		}
	}
	
	/**
	 * 判断是否超时
	 * @return
	 */
	private boolean isOverTimeOut() {

		// The last load time is looked up by this class's full name; with no entry it stays 0
		// before being passed to isTimeOut with the "five_minute" interval.
		Map<String, Long> timeMap = App.getInstance().getNewsInterval();
		long lastTime = 0;
		String clsName = this.getClass().getName();
		if (timeMap.get(clsName) != null) {
			lastTime = timeMap.get(clsName);
		}

		return CommonUtils.isTimeOut(lastTime, "five_minute");
	}
	

}

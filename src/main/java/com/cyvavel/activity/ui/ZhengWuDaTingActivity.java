/*
 * Shows a pull-to-refresh list whose list view and adapter both come from ZhengWuDaTingAct. Every
 * controller here is created lazily and handed that same act object. On start, data is first
 * requested through ZhengWuDaTingFileController. If the adapter is still empty,
 * ZhengWuDaTingWebController is called next. Pulling down from the top calls the web controller
 * again.
 */
package com.cyvavel.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.ZhengWuDaTingAct;
import com.cyvavel.activity.adapter.ZhengWuAdapter;
import com.cyvavel.activity.controller.ZhengWuDaTingFileController;
import com.cyvavel.activity.controller.ZhengWuDaTingMoreController;
import com.cyvavel.activity.controller.ZhengWuDaTingWebController;

public class ZhengWuDaTingActivity extends LeftActivity implements
		View.OnClickListener {

	PullToRefreshListView zwdtListView;
	private ZhengWuAdapter adapter;
	private ZhengWuDaTingAct act;
	private ZhengWuDaTingWebController controller;
	private ZhengWuDaTingFileController fileController;
	private ZhengWuDaTingMoreController moreController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhengwudating_activity);
		initView();
		setListener();
		// Posting with a 1 ms delay makes getData run after onCreate has returned, once the views
		// and listener are set up.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getData();
			}
		}, 1);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		zwdtListView.setOnRefreshListener(mRefreshListener);
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		getFileData();
		// The web controller is called only when the adapter has no rows right after the file
		// controller's call returns.
		if (adapter.getCount() == 0) {
			getRefreshData();
		}
	}

	/**
	 * 获取数据
	 */
	private void getFileData() {
		if (fileController == null) {
			fileController = new ZhengWuDaTingFileController();
		}
		fileController.getData(act);
	}

	/**
	 * 刷新数据
	 */
	private void getRefreshData() {
		if (controller == null) {
			controller = new ZhengWuDaTingWebController();
		}
		controller.getData(act);
	}

	/**
	 * 更多数据
	 */
	@SuppressWarnings("unused")
	private void getMoreData() {
		if (moreController == null) {
			moreController = new ZhengWuDaTingMoreController();
		}
		moreController.getData(act);
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("政务大厅");
		act = new ZhengWuDaTingAct(this);
		zwdtListView = act.getmListView();
		// Only pull-from-start is enabled, and the listener below acts only in that mode.
		zwdtListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = act.getAdapter();
		zwdtListView.setAdapter(adapter);
	}

	/**
	 * Reloads through the web controller when the list is pulled down from the top.
	 */
	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			if (zwdtListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				getRefreshData();
			}
		}
	};
}

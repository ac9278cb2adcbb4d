/*
 * Base for pull-to-refresh list fragments that fill a MergeAdapter through three controllers
 * supplied by subclasses: one for cached file data, one for a web refresh and one for loading
 * more. onCreateView reads the fragment arguments, inflates the layout, lets the subclass add its
 * views, wires the list, then asks for the controllers. Each load calls a subclass hook
 * (getFileData, getRefreshData or getMoreData) first and then the matching controller's getData.
 * The web refresh is limited to once per ten minutes per key only when a file directory was given.
 */
package com.cyvavel.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.MergeAdapter;
import com.cyvavel.activity.controller.BaseListController;
import com.cyvavel.base.App;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;

import java.util.Map;

public abstract class BaseListFragment extends BaseFragment {

	// listView控件
	protected PullToRefreshListView listView;
	// 自定义适配器
	protected MergeAdapter mAdapter;
	// 视图
	protected View parent;
	// 文件获取控制器
	protected BaseListController fileController;
	// 网络获取控制器
	protected BaseListController webController;
	// 加载更多控制器
	protected BaseListController moreController;
	// Activity
	protected Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The arguments bundle must be present; every field below is read from it and is null when
		// its key is missing.
		pDir = getArguments().getString("pDir");
		tagId = getArguments().getString("tagId");
		type = getArguments().getString("type");
		key = getArguments().getString("key");
		itemId = getArguments().getString("itemId");
		// A comma-separated tagId is split into classTagIds, which inClassIds pages through; a
		// single id leaves classTagIds untouched.
		if (CheckUtils.isNoEmptyStr(tagId) && tagId.contains(",")) {
			classTagIds = tagId.split(",");
		}
		this.parent = inflater.inflate(R.layout.news_content, container, false);
		// onShowView runs before init and configController, so a subclass that assigns a
		// controller field here keeps it, because configController only fills fields that are
		// still null.
		onShowView(inflater, container, savedInstanceState);
		init();
		configController();

		// Cached file data is loaded on creation only when pDir is non-empty; with no pDir nothing
		// loads until refreshData or a pull.
		if (CheckUtils.isNoEmptyStr(pDir)) {
			// 获取文件数据
			getFileData();
			if (null != fileController) {
				fileController.getData();
			}
		}

		return parent;
	}

	public abstract void onShowView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	// 获取刷新定时数据
	public abstract void getRefreshData();

	// 获取加载更多数据
	public abstract void getMoreData();

	// 获取文件新闻数据
	public abstract void getFileData();

	public abstract BaseListController configRefreshController();

	public abstract BaseListController configMoreController();

	public abstract BaseListController configFileController();

	protected PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				// refreshFlag gates pull-down refreshes; this class only clears it, so later pulls
				// from the start do nothing until it is true again.
				if (refreshFlag) {
					refreshFlag = false;
					getRefreshData();
					if (null != webController)
						webController.getData();
				}

			} else if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				getMoreData();
				if (null != moreController)
					moreController.getData();
			}

		}
	};

	public MergeAdapter getAdapter() {
		return mAdapter;
	}

	public PullToRefreshListView getListView() {
		return listView;
	}

	/**
	 * With a pDir the web refresh runs only once the interval recorded for key has expired;
	 * without one it runs on every call.
	 */
	public void refreshData() {
		if (CheckUtils.isNoEmptyStr(pDir)) {
			if (isOverDeadline()) {
				getRefreshData();
				if (null != webController) {
					webController.getData();
				}
			}
		} else {
			getRefreshData();
			if (null != webController) {
				webController.getData();
			}
		}

	}

	private void configController() {
		if (null == webController)
			webController = configRefreshController();
		if (null == fileController)
			fileController = configFileController();
		if (null == moreController)
			moreController = configMoreController();
	}

	private boolean isOverDeadline() {
		long time = 0;
		// A key with no recorded time is passed to isTimeOut as 0.
		Map<String, Long> map = App.getInstance().getNewsInterval();
		if (map.get(key) != null)
			time = map.get(key);
		return CommonUtils.isTimeOut(time, "ten_minute");
	}
	
	/**
	 * Must run after parent is inflated, since the list is looked up in it; mode BOTH enables both
	 * pull-from-start refresh and pull-from-end load more.
	 */
	private void init() {
		this.listView = (PullToRefreshListView) parent.findViewById(R.id.listView);
		this.mAdapter = new MergeAdapter(mActivity);
		listView.setAdapter(mAdapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null));
		listView.setOnRefreshListener(mRefreshListener);

	}
	

	/*
	 * 根据分页信息确定访问的速配id，每页4个
	 */
	public String inClassIds(String[] classTagIds,int page) {
		// Returns up to four ids for a zero-based page: with six ids, page 1 gives next = 8, len
		// stays 6, and classTagIds[4] and classTagIds[5] are joined with a comma.
		int len = classTagIds.length;
		int next = (page + 1) * 4;
		if (next < len) {
			len = next;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = next - 4; i < len; i++) {
			sb.append(classTagIds[i]).append(",");
		}
		String ids = sb.toString();
		// This drops the trailing comma. If page*4 is at or past the length, nothing is appended
		// and an empty string is returned.
		if (ids.length() > 0)
			ids = ids.substring(0, ids.length() - 1);
		return ids;
	}
}

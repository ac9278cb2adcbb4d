/*
 * Newspaper screen that switches between a page-image pager and a pull-to-refresh news list, with
 * a dialog grid for picking a page or an issue date. Views, adapters, dialog and handler all come
 * from a PaperFragmentAct built over the inflated layout, and the controllers are handed that act
 * to load into. The active paper set, its mode flag, chosen page, chosen date and history live in
 * the App singleton, read through an "rm" branch or the other one. Loading is file data first,
 * then a web refresh only once the hourly interval for the current key, mode and date has passed.
 */
package com.cyvavel.activity.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.PaperFragmentAct;
import com.cyvavel.activity.adapter.MergeAdapter;
import com.cyvavel.activity.adapter.PageGridAdapter;
import com.cyvavel.activity.controller.PaperDownLoadController;
import com.cyvavel.activity.controller.PaperFileController;
import com.cyvavel.activity.controller.PaperHistoryFileController;
import com.cyvavel.activity.controller.PaperMoreController;
import com.cyvavel.activity.controller.PaperWebController;
import com.cyvavel.base.App;
import com.cyvavel.entry.PaperHistory;
import com.cyvavel.entry.PaperImage;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperFragment extends BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private PullToRefreshListView mListView;
	private MergeAdapter adapter;
	private RelativeLayout leadingView;
	private ViewPager viewPager;
	private ArrayList<PaperImage> imageList;
	private TextView selectNum;
	private RelativeLayout btnPage;
	private RelativeLayout btnList;
	private RelativeLayout btnHistory;
	private LinearLayout dlgLayout;
	private GridView gridView;
	private PageGridAdapter gAdapter;
	private Dialog dlg;

	// 新闻布局
	private View newsLayout;
	// 图片布局
	private View imgLayout;

	private PaperWebController controller;
	private PaperFileController fileController;
	private PaperMoreController moreController;
	private PaperHistoryFileController hisFileController;
	private PaperDownLoadController dlController;
	private PaperFragmentAct act;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.paper_layout, null);
		this.tagId = getArguments().getString("tagId");
		this.type = getArguments().getString("type");
		this.key = getArguments().getString("key");
		this.pDir = getArguments().getString("pDir");

		// The act must exist before initView, which takes every widget and adapter from it.
		this.act = new PaperFragmentAct(this, view);
		// 设置 rmorsx
		act.setPaperFlag(getKey());

		// initView must precede setListener, which attaches listeners to the fields it assigns.
		initView();
		setListener();
		// Loads cached file data, then refreshes from the web only if the interval has run out.
		getData();
		refreshData();
		return view;
	}

	private void initView() {
		// 设置引导页
		leadingView = act.getLeadingView();
		// 新闻布局
		newsLayout = act.getNewsLayout();
		// 图片布局
		imgLayout = act.getImgLayout();
		mListView = act.getmListView();
		viewPager = act.getViewPager();
		adapter = act.getAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnRefreshListener(mRefreshListener);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null));

		selectNum = act.getSelectNum();
		btnList = act.getBtnList();
		btnHistory = act.getBtnHistory();
		btnPage = act.getBtnPage();
		dlgLayout = act.getDlgLayout();
		dlg = act.getDlg();
		gridView = act.getGridView();
		gAdapter = act.getgAdapter();
		gridView.setAdapter(gAdapter);
		// The grid adapter calls this per download request; the controller is made once and
		// reused, and receives the grid position, the issue date, the fragment arguments and the
		// act's handler in one map.
		PageGridAdapter.DownloadAction action = new PageGridAdapter.DownloadAction() {

			@Override
			public void startDownLoad(int position, String date) {
				if (dlController == null) {
					dlController = new PaperDownLoadController(act, getKey());
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("position", position);
				map.put("date", date);
				map.put("key", key);
				map.put("pDir", pDir);
				map.put("type", type);
				map.put("tagId", tagId);
				map.put("handler", act.getHandler());
				dlController.getData(map);
			}
		};
		gAdapter.setAction(action);
		// Controllers are created only once, so a later initView call reuses them.
		if (fileController == null) {
			fileController = new PaperFileController();
		}
		if (controller == null) {
			controller = new PaperWebController();
		}
		if (moreController == null) {
			moreController = new PaperMoreController();
		}
	}

	private void setListener() {
		btnPage.setOnClickListener(this);
		btnHistory.setOnClickListener(this);
		btnList.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position -1 and cells whose tag is the string "null" are ignored and leave the
				// dialog open.
				if (arg2 != -1 && !arg1.getTag().equals("null")) {
					// Grid flag 0 means the dialog lists pages, as set by showPageAlert; any other
					// flag means it lists history dates.
					if (gAdapter.getFlag() == 0) {
						// 选择版面
						if ("rm".equals(App.getInstance().getRmorsx())) {
							App.getInstance().setPaperRmPage(arg2);
						} else {
							App.getInstance().setPaperSxPage(arg2);
						}
						PaperImage News = imageList.get(arg2);
						viewPager.setCurrentItem(arg2);
						selectNum.setText(News.getPagenum() + "版");
					} else {
						// 选择日期
						List<PaperHistory> dateList;
						if ("rm".equals(App.getInstance().getRmorsx())) {
							dateList = App.getInstance().getRmHistoryList();
						} else
							dateList = App.getInstance().getSxHistoryList();
						// The position indexes the active history list, whose yyyyMMdd date is
						// turned into yyyy-MM-dd before it is stored.
						PaperHistory history = dateList.get(arg2);
						String dd=CommonUtils.getFormatDate(history.getDate(),
								"yyyyMMdd",
								"yyyy-MM-dd");
						// A new date stores its index, resets the chosen page to 0 and reloads, so
						// the pager starts at the first page of that issue.
						if ("rm".equals(App.getInstance().getRmorsx())) {
							App.getInstance().setDateRmPage(arg2);
							App.getInstance().setPaperRmPage(0);
							App.getInstance().setRmDate(
									dd);
						} else {
							App.getInstance().setDateSxPage(arg2);
							App.getInstance().setPaperSxPage(0);
							App.getInstance().setSxDate(
									dd);
						}
						act.setPageNum(0);
						getData();
						refreshData();
					}
					// Dismissed after either kind of valid pick.
					dlg.dismiss();
				}
			}
		});

		leadingView.setOnClickListener(this);
	}

	// 首次数据加载
	@Override
	public void getData() {
		getFileData();
	}

	// 刷新数据
	public void refreshData() {
		if (isOverDeadline()) {
			getRefreshData();
		}
	}

	// 加载文件新闻
	private void getFileData() {
		if (fileController != null) {
			fileController.getData(act);
		}
	}

	// 刷新新闻数据
	private void getRefreshData() {
		if (controller != null) {
			controller.getData(act);
		}
	}

	// 加载更多数据
	private void getMoreData() {
		if (moreController != null) {
			moreController.getData(act);
		}
	}

	// 按钮按下
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paper_leading_view:
			// 引导页点击
			leadingView.setVisibility(View.GONE);
			PreferenceUtils.saveBoolPreference("leading", true, getActivity());
			break;
		case R.id.paper_tab_pdf:
			// 版面图摘标签
			btnList.setSelected(false);
			btnPage.setSelected(true);
			// While already in image mode the tab opens the page picker, only when the active
			// image list has entries; otherwise it switches to image mode by setting the mode flag
			// to 1 and reloading.
			if (imgLayout.getVisibility() == View.VISIBLE) {
				if ("rm".equals(App.getInstance().getRmorsx())) {
					imageList = App.getInstance().getImageRmList();
				} else
					imageList = App.getInstance().getImageSxList();
				if (!CheckUtils.isEmptyList(imageList)) {
					showPageAlert();
				}
			} else {
				if ("rm".equals(App.getInstance().getRmorsx())) {
					App.getInstance().setPaperRmFlag(1);
				} else
					App.getInstance().setPaperSxFlag(1);
				// 当页布局变为图片模式
				imgLayout.setVisibility(View.VISIBLE);
				newsLayout.setVisibility(View.GONE);
				selectNum.setEnabled(true);
				getData();
				refreshData();
			}
			break;
		case R.id.paper_tab_list:
			// 列表标签
			btnList.setSelected(true);
			btnPage.setSelected(false);
			int tempPaperFlag;
			if ("rm".equals(App.getInstance().getRmorsx())) {
				tempPaperFlag = App.getInstance().getPaperRmFlag();
			} else
				tempPaperFlag = App.getInstance().getPaperSxFlag();
			// Only flag 1 (image mode) switches back to news mode with flag 0 and a reload;
			// pressing the tab while in news mode just updates the tab selection.
			if (tempPaperFlag == 1) {
				if ("rm".equals(App.getInstance().getRmorsx())) {
					App.getInstance().setPaperRmFlag(0);
				} else
					App.getInstance().setPaperSxFlag(0);
				// 当前布局变为新闻模式
				imgLayout.setVisibility(View.GONE);
				newsLayout.setVisibility(View.VISIBLE);
				selectNum.setEnabled(false);
				getData();
				refreshData();
			}
			break;
		case R.id.paper_tab_history:
			// 历史纪录标签
			if (hisFileController == null)
				hisFileController = new PaperHistoryFileController();
			hisFileController.getData(act);
			break;
		}
	}

	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				// Same gating as in the list base: refreshFlag is cleared before the refresh, and
				// nothing in this class sets it back.
				if (refreshFlag) {
					refreshFlag = false;
					getRefreshData();
				}
			} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				getMoreData();
			}
		}
	};

	// 选择页码弹出框
	public void showPageAlert() {
		// Builds one row per page image under key "num", labelled with its page number plus "版";
		// imageList must be non-null, which the caller ensures.
		int size = imageList.size();
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < size; i++) {
			String num = imageList.get(i).getPagenum();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("num", num + "版");
			list.add(map);
		}
		dlgLayout.setBackgroundResource(R.drawable.paper_pagedialog_bg);
		gridView.setNumColumns(4);

		int pageId;
		if ("rm".equals(App.getInstance().getRmorsx())) {
			pageId = App.getInstance().getPaperRmPage();
		} else
			pageId = App.getInstance().getPaperSxPage();
		// Flag 0 marks the grid as a page list for the item click handler, and the stored page id
		// highlights the current page.
		gAdapter.setFlag(0);
		gAdapter.setItems(list);
		gAdapter.setKeys(new String[] { "num" });
		gAdapter.setSelectedPageId(pageId);
		gAdapter.notifyDataSetChanged();
		dlg.show();
	}

	/**
	 * 判断是否超过刷新时间
	 */
	private boolean isOverDeadline() {
		long time = 0;
		Map<String, Long> map = App.getInstance().getNewsInterval();
		int tempPaperFlag;
		String date;
		List<PaperHistory> his;
		int hisIndex;
		// Every part of the cache key comes from the active set, so each set, mode and issue has
		// its own refresh timestamp.
		if ("rm".equals(App.getInstance().getRmorsx())) {
			tempPaperFlag = App.getInstance().getPaperRmFlag();
			date = App.getInstance().getRmDate();
			his = App.getInstance().getRmHistoryList();
			hisIndex = App.getInstance().getDateRmPage();
		} else {
			tempPaperFlag = App.getInstance().getPaperSxFlag();
			date = App.getInstance().getSxDate();
			his = App.getInstance().getSxHistoryList();
			hisIndex = App.getInstance().getDateSxPage();
		}
		// The issue date is taken as the controllers take it (the chosen history entry when the
		// history is loaded), so this key is the one PaperWebController records.
		if (!CheckUtils.isEmptyList(his))
			date = CommonUtils.getFormatDate(his.get(hisIndex).getDate(), "yyyyMMdd", "yyyy-MM-dd");
		// The key joins the fragment key, the mode flag and the date, e.g. key "k", flag 1 and
		// date D give "k1D"; with no entry the time stays 0. When his is non-empty, hisIndex must
		// be a valid index into it.
		String keyString = key + tempPaperFlag + date;
		if (map.get(keyString) != null)
			time = map.get(keyString);
		// Refreshes are allowed at most once an hour per key.
		return CommonUtils.isTimeOut(time, "one_hour");
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}


	@Override
	public void onPageSelected(int arg0) {

		if ("rm".equals(App.getInstance().getRmorsx())) {
			imageList = App.getInstance().getImageRmList();
		} else
			imageList = App.getInstance().getImageSxList();
		if (!CheckUtils.isEmptyList(imageList)) {
			int size = imageList.size();
			// Positions beyond the active image list are ignored; a valid one updates the label
			// and the stored page, and the last page also shows a long toast saying it is already
			// the last page.
			if (arg0 < size) {
				PaperImage news = imageList.get(arg0);
				selectNum.setText(news.getPagenum() + "版");
				if ("rm".equals(App.getInstance().getRmorsx())) {
					App.getInstance().setPaperRmPage(arg0);
				} else
					App.getInstance().setPaperSxPage(arg0);
				if (arg0 == size - 1)
					Toast.makeText(getActivity(), "当前已是最后一版",
							Toast.LENGTH_LONG).show();
			}
		}
	}

}

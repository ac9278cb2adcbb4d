/*
 * Holds the Weibo list screen's views for WeiBoHuDongActivity. On construction it records today's
 * date, finds the progress bar and pull-to-refresh list, and gives the list an empty view. It also
 * inflates a header layout that the activity has to place itself.
 */
package com.cyvavel.activity.act;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.WeiBoHuDongActivity;
import com.cyvavel.utils.CommonUtils;

import java.util.Date;

/**
 * 新浪微博一级页面
 */
public class SinaWeiboMainAct {

	private WeiBoHuDongActivity context;
	/** 载入提示框 */
	private ProgressBar progressBar;
	/**
	 * 头控件
	 */
	private LinearLayout weibo_news_top;

	private LayoutInflater inflater;
	/** 微博列表 */
	private ListView lv_weibo_list;
	private PullToRefreshListView weiboListPullToRefreshListView;
	/** 获取日期 */
	private String dateString;

	public SinaWeiboMainAct(WeiBoHuDongActivity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		initLayout();
	}

	/**
	 * 初始化页面
	 */
	private void initLayout() {
		// Today's date as year-month-day with zero-padded month and day; setDateString can replace
		// it later.
		dateString = CommonUtils.date2String(new Date(), "yyyy-MM-dd");
		progressBar = (ProgressBar) context
				.findViewById(R.id.weibo_default_progressbar);
		// Inflated with no parent, so this header is not yet on screen; the caller decides where
		// to attach it.
		weibo_news_top = (LinearLayout) inflater.inflate(R.layout.weibo_news_top, null);
		weiboListPullToRefreshListView = (PullToRefreshListView) context
				.findViewById(R.id.lv_weibo_content_list);
		weiboListPullToRefreshListView.setEmptyView(LayoutInflater.from(context).inflate(R.layout.empty_layout, null));
		
		// The inner ListView wrapped by the pull-to-refresh widget, exposed so callers can set
		// adapters or headers on it directly.
		lv_weibo_list = weiboListPullToRefreshListView.getRefreshableView();
	}

	public ListView getLv_weibo_list() {
		return lv_weibo_list;
	}

	public PullToRefreshListView getWeiboListPullToRefreshListView() {
		return weiboListPullToRefreshListView;
	}

	public String getDateString() {
		return dateString;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public WeiBoHuDongActivity getContext() {
		return context;
	}

	public LinearLayout getWeibo_news_top() {
		return weibo_news_top;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

}

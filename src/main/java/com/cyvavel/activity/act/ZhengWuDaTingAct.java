/*
 * Groups the list state for ZhengWuDaTingActivity: the activity, its pull-to-refresh list found by
 * id, a ZhengWuAdapter built for that activity, and a page counter. Building this object does not
 * attach the adapter to the list, so the caller has to join them.
 */
package com.cyvavel.activity.act;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.ZhengWuAdapter;
import com.cyvavel.activity.ui.ZhengWuDaTingActivity;

public class ZhengWuDaTingAct {
	private ZhengWuDaTingActivity context;
	private ZhengWuAdapter adapter;
	private PullToRefreshListView mListView;
	/**
	 * Page counter that starts at 0 and is changed only by the caller through setPageNum.
	 */
	private int pageNum; 

	public ZhengWuDaTingAct(ZhengWuDaTingActivity _context){
		this.context = _context;
		adapter = new ZhengWuAdapter(context);
		mListView = (PullToRefreshListView) context.findViewById(R.id.zhengwudating_lv);
	}
	
	public ZhengWuDaTingActivity getContext() {
		return context;
	}

	public void setContext(ZhengWuDaTingActivity context) {
		this.context = context;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public void setmListView(PullToRefreshListView mListView) {
		this.mListView = mListView;
	}

	public ZhengWuAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ZhengWuAdapter adapter) {
		this.adapter = adapter;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
	
}

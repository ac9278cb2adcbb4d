/*
 * Groups the list state for WoDeActivity: the activity itself, a pull-to-refresh list view found
 * by id, a WoDeAdapter built for that activity, and a page counter. The adapter is created here
 * but not attached to the list, so callers connect the two.
 */
package com.cyvavel.activity.act;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.WoDeAdapter;
import com.cyvavel.activity.ui.WoDeActivity;

public class WoDeAct {
	private WoDeActivity context;
	private WoDeAdapter adapter;
	private PullToRefreshListView mListView;
	/**
	 * Starts at 0 and changes only through setPageNum; nothing here advances it.
	 */
	private int pageNum;
	
	public WoDeAct(WoDeActivity _context){
		this.context = _context;
		adapter = new WoDeAdapter(context);
		mListView = (PullToRefreshListView) context.findViewById(R.id.wode_listView);
	}

	public WoDeActivity getContext() {
		return context;
	}

	public void setContext(WoDeActivity context) {
		this.context = context;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	public void setmListView(PullToRefreshListView mListView) {
		this.mListView = mListView;
	}

	public WoDeAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WoDeAdapter adapter) {
		this.adapter = adapter;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
	
}

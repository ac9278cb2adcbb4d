/*
 * Holds per-page state that subclasses fill in and other code reads through the getters;
 * subclasses supply getData to load their list.
 */
package com.cyvavel.activity.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the list pages: the arguments a page was made with (directory of its cached pages,
 * channel/tag ids, list type, cache key, topic item id), the page reached by loading more, and
 * the flag that keeps two pull-down refreshes from overlapping.
 */
public abstract class BaseFragment extends Fragment {

	protected String pDir;
	protected String tagId;
	protected String type;
	protected String key;
	protected String itemId;
	protected String[] classTagIds;
	/**
	 * Starts true, so the first refresh is allowed.
	 */
	protected boolean refreshFlag = true;
	/**
	 * Starts at 0, the first page; setPageNo is how loaders record the page they last appended.
	 */
	protected int pageNo = 0;

	public abstract void getData();

	public String getpDir() {
		return pDir;
	}

	public String getTagId() {
		return tagId;
	}

	public String getType() {
		return type;
	}

	public String getKey() {
		return key;
	}

	public String getItemId() {
		return itemId;
	}

	public String[] getClassTagIds() {
		return classTagIds;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public boolean isRefreshFlag() {
		return refreshFlag;
	}

	public void setRefreshFlag(boolean refreshFlag) {
		this.refreshFlag = refreshFlag;
	}
}

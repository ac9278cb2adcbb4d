/*
 * Fetches the search keywords. onExecute keeps only the listener, since no params are read.
 * GetKeywordAsyncTask loads a String array from a fixed URL through SystemManager in the
 * background. It then passes the array to the listener under "news_list_by_web", or reports
 * SHOW_DATA_EMPTY.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.manager.SystemManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索关键字
 */
public class GetKeywordByWeb extends BaseWebAction {

	private IResultListener resultListener;
	private String[] keyword;

	private SystemManager manager;

	@Override
	public void onExecute(Context context, final Map<String, Object> params, IResultListener resultListener) {
		this.resultListener = resultListener;

		try {
			manager = SystemManager.getInstance();
			GetKeywordAsyncTask getKeywordAsyncTask = new GetKeywordAsyncTask();
			getKeywordAsyncTask.execute();
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}

	class GetKeywordAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				String url = "http://203.0.113.36:8181/i/search/keyword.json";
				keyword = manager.getKeyWordByWeb(url, null, "GET");
				// A null array and a zero-length array both count as no keywords, so the listener
				// only receives arrays holding at least one entry.
				return (keyword == null || keyword.length < 1) ? false : true;
			} catch (Exception e) {
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", keyword);
				if (resultListener != null) {
					resultListener.onFinish(map);
				}
			} else {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			}
		}
	}

}

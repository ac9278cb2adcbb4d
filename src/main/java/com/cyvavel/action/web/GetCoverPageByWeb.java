/*
 * Fetches the cover page data. onExecute stores the "key" and "time" params. GetCoverAsyncTask
 * puts the time into the URL's timestamp query and calls SystemManager.getCoverByWeb with the key
 * in the background. onPostExecute passes the Cover to the listener under "detail_by_web", or
 * reports SHOW_DATA_EMPTY when none came back.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Cover;
import com.cyvavel.manager.SystemManager;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 启动页
 */
public class GetCoverPageByWeb extends BaseWebAction {

	private IResultListener resultListener;
	private Cover cover;

	private SystemManager manager;
	private String key;
	private String timeStamp;

	@Override
	public void onExecute(final Context context, final Map<String, Object> params, IResultListener resultListener) {
		this.resultListener = resultListener;

		try {

			if (params != null) {
				key = (String) params.get("key");
				timeStamp = (String) params.get("time");
			}

			manager = SystemManager.getInstance();
			GetCoverAsyncTask getCoverAsyncTask = new GetCoverAsyncTask();
			getCoverAsyncTask.execute();
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}

	class GetCoverAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				String url = "http://203.0.113.36:8181/i/views/coverpages.json?timestamp={0}";
				// MessageFormat fills {0} with timeStamp. A null time puts the text "null" into
				// the URL rather than throwing.
				url = MessageFormat.format(url, timeStamp);
				cover = manager.getCoverByWeb(url, null, "GET", key);
				return (cover == null) ? false : true;
			} catch (Exception e) {
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("detail_by_web", cover);
				resultListener.onFinish(map);
			} else {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			}
		}
	}

}

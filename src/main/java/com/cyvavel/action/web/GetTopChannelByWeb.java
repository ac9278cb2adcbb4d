/*
 * Fetches the channel tag list for a menu type and a location. onExecute copies the type,
 * position, cache key and timestamp from params into fields. GetTopChannelAsyncTask reads those
 * fields when it runs, builds a GET query and fetches through TopChannelManager with the cache
 * key, off the main thread. A non-empty list then goes to onFinish under "news_list_by_web", and
 * anything else goes to onFail with SHOW_DATA_EMPTY.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.TopChannel;
import com.cyvavel.manager.TopChannelManager;
import com.cyvavel.utils.CheckUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetTopChannelByWeb extends BaseWebAction {
	private TopChannelManager manager;
	private IResultListener resultListener;
	private List<TopChannel> mNewList;

	private String menuType;
	/**
	 * Sent as the lat query parameter.
	 */
	private String lan;
	private String lon;

	private String timeKey;
	private String timeStamp;


	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		resultListener.onStart();
		this.resultListener = resultListener;

		if (params != null) {
			menuType = (String) params.get("type");
			lan = (String) params.get("lan");
			lon = (String) params.get("lon");

			// Every call with params overwrites the key and time, so one that is missing from
			// params becomes null.
			timeKey = (String) params.get("key");
			timeStamp = (String) params.get("time");
			
		}

		try {
			manager = TopChannelManager.getInstance();
			new GetTopChannelAsyncTask().execute();
		} catch (Exception e) {

			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}

	class GetTopChannelAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b;
			try {
				// Handed to the manager empty; every value travels in the URL.
				Map<String, String> param = new HashMap<String, String>();
				// MessageFormat writes each value as given, so a missing type or position appears
				// as the text "null".
				String url = MessageFormat.format("http://203.0.113.36:8181/i/menu/gettaglist.json?menutype={0}&lat={1}&lon={2}", menuType,lan,lon);
				
				if(CheckUtils.isNoEmptyStr(timeStamp)){
					url += "&timestamp="+timeStamp;
				}
				
				// The key goes to the manager separately from the URL.
				mNewList = manager.getTopChannelByWeb(url, param, "GET",timeKey);
				// An empty list and any exception both end as false.
				b = CheckUtils.isEmptyList(mNewList) ? false : true;
			} catch (Exception e) {
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", mNewList);
				if(resultListener != null){
					resultListener.onFinish(map);
				}
			} else {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			}
		}
	}
}

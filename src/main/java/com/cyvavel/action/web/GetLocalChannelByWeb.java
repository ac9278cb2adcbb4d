/*
 * Fetches the channel list for a menu type and a location. onExecute signals onStart and records
 * the type, the coordinates, the "key" value and the timestamp. GetLocalChannelAsyncTask then
 * builds the query URL and calls TopChannelManager.getLocalChannelByWeb in the background.
 * onPostExecute returns the list under "news_list_by_web", or reports SHOW_DATA_EMPTY.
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

/**
 * 站点   本地化
 */
public class GetLocalChannelByWeb extends BaseWebAction {

	private IResultListener resultListener;
	private List<TopChannel> mNewList;

	private String menuType;
	private String lan;
	private String lon;
	private String timeKey;
	private String timeStamp;

	private TopChannelManager manager;

	@Override
	public void onExecute(Context context, final Map<String, Object> params, IResultListener resultListener) {
		resultListener.onStart();
		this.resultListener = resultListener;
		if (params != null) {
			menuType = (String) params.get("type");
			// The "lan" entry is the value sent as the lat query parameter.
			lan = (String) params.get("lan");
			lon = (String) params.get("lon");
			timeKey = (String) params.get("key");
			timeStamp = (String) params.get("time");
		}
		try {
			manager = TopChannelManager.getInstance();
			GetLocalChannelAsyncTask getLocalChannelAsyncTask = new GetLocalChannelAsyncTask();
			getLocalChannelAsyncTask.execute();
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}

	class GetLocalChannelAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				Map<String, String> param = new HashMap<String, String>();
				String url = "http://203.0.113.36:8181/i/menu/gettaglist.json?menutype={0}&lat={1}&lon={2}";
				url = MessageFormat.format(url, menuType, lan, lon);
				// The timestamp is appended only when it is non-empty. For example, time "123"
				// adds "&timestamp=123", while a null or empty time leaves the parameter out
				// entirely.
				if (CheckUtils.isNoEmptyStr(timeStamp)) {
					url += "&timestamp=" + timeStamp;
				}

				// timeKey does not go into the URL; it is passed separately to the manager
				// together with the URL.
				mNewList = manager.getLocalChannelByWeb(url, param, "GET", timeKey);
				return CheckUtils.isEmptyList(mNewList) ? false : true;
			} catch (Exception e) {
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", mNewList);
				if (resultListener != null) {
					resultListener.onFinish(map);
				}
			} else {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			}
		}
	}

}

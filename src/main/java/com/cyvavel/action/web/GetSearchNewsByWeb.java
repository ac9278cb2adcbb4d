/*
 * Runs a keyword search. onExecute reads "key_word" and "last_index" from params, then
 * GetSearchNewsAsyncTask builds a GET query from them and fetches through SystemManager off the
 * main thread. A non-empty result list goes to onFinish under "news_list_by_web", and anything
 * else goes to onFail with SHOW_DATA_EMPTY. No onStart is sent.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.SearchListEntry;
import com.cyvavel.manager.SystemManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetSearchNewsByWeb extends BaseWebAction {
	private SystemManager manager;
	private IResultListener resultListener;
	private ArrayList<SearchListEntry> newsList;

	private String name;
	private String maxId;

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		this.resultListener = resultListener;

		try {
			// The parameter reads sit inside the try, so a value of the wrong type also ends in
			// onFail.
			if(params != null){
				name = (String) params.get("key_word");
				maxId = (String) params.get("last_index");
			}
			
			manager = SystemManager.getInstance();
			new GetSearchNewsAsyncTask().execute();
		} catch (Exception e) {

			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}

	class GetSearchNewsAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b;
			try {
				// The keyword passes through StringUtils.encodeURL before going into the query,
				// while maxId below is appended as given.
				String url = MessageFormat.format("http://203.0.113.36:8181/i/search/search.json?keyword={0}", StringUtils.encodeURL(name));
				
				// A non-empty last_index asks for the next page after that id, e.g. "120" appends
				// "&maxid=120".
				if(CheckUtils.isNoEmptyStr(maxId)){
					url += "&maxid="+maxId;
				}
				newsList = manager.getSearchNewsByWeb(url, null, "GET");
				// An empty result and any exception both end as false.
				b = CheckUtils.isEmptyList(newsList) ? false : true;
			} catch (Exception e) {
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", newsList);
				if(resultListener != null){
					resultListener.onFinish(map);
				}
			} else {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			}
		}
	}
}

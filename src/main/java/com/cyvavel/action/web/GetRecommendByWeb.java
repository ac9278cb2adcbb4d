/*
 * Fetches the app recommendation entry. onExecute stores the listener and starts
 * GetRecommendAsyncTask, which POSTs through SystemManager. A non-null Recommend goes to onFinish
 * under "news_list_by_web", and a null one goes to onFail. Unlike most actions here it sends no
 * onStart and ignores params.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Recommend;
import com.cyvavel.manager.SystemManager;

import java.util.HashMap;
import java.util.Map;

public class GetRecommendByWeb extends BaseWebAction {
	private SystemManager manager;
	private IResultListener resultListener;

	@Override
	public void onExecute(Context context, Map<String, Object> params,IResultListener resultListener) {
		this.resultListener = resultListener;

		// If the task cannot be started, the exception is dropped and the listener then hears
		// nothing at all.
		try {
			manager = SystemManager.getInstance();
			new GetRecommendAsyncTask().execute();
		} catch (Exception e) {

		}
	}

	class GetRecommendAsyncTask extends AsyncTask<Void, Void, Recommend> {

		@Override
		protected Recommend doInBackground(Void... params) {
			// Stays null on any exception, which onPostExecute treats the same as an empty answer.
			Recommend version = null;
			try {
				String url = "http://203.0.113.36:8181/i/menu/apprecommend.json";
				
				version = manager.getRecommendByWeb(url, null, "POST");
				
			} catch (Exception e) {

			}
			return version;
		}

		@Override
		protected void onPostExecute(Recommend result) {
			if (result == null) {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", result);
				resultListener.onFinish(map);
			}
		}
	}
}

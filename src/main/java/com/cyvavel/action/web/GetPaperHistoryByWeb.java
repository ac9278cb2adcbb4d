/*
 * Loads the list of past paper editions. onExecute sends onStart and launches
 * GetPaperHistoryAsyncTask, which picks one of two servers by the app's edition setting and
 * fetches through PaperManager off the main thread. A non-empty list goes to onFinish under
 * "news_list_by_web", and anything else goes to onFail with SHOW_DATA_EMPTY. The params map is
 * never read.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.PaperHistory;
import com.cyvavel.manager.PaperManager;
import com.cyvavel.utils.CheckUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetPaperHistoryByWeb extends BaseWebAction {
	private PaperManager manager;
	private IResultListener resultListener;
	private List<PaperHistory> historyList;

	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {
		resultListener.onStart();
		this.resultListener = resultListener;
		try {
			manager = PaperManager.getInstance();
			new GetPaperHistoryAsyncTask().execute();
		} catch (Exception e) {

			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}

	class GetPaperHistoryAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b;
			try {
				// Handed to the manager empty, since the only query value, tagtype, is already
				// part of the URL.
				Map<String, String> param = new HashMap<String, String>();
				String url ;
				// pick the server by the app's current edition
				if("rm".equals(App.getInstance().getRmorsx())){
					url = "http://api.dailypaper.example:82/i/statuses/getprepaper.json?tagtype=10";
				}else{
					url = "http://203.0.113.36:8181/i/statuses/getprepaper.json?tagtype=10";
				}
				historyList = manager.getPaperHistoryByWeb(url, param, "GET");
				// An empty result and any exception both end as false, which onPostExecute turns
				// into onFail.
				b = CheckUtils.isEmptyList(historyList) ? false : true;
			} catch (Exception e) {
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the main thread; the list from doInBackground is passed on as is.
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", historyList);
				resultListener.onFinish(map);
			} else {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			}
		}
	}
}

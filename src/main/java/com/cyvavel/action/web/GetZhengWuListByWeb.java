/*
 * Loads the menu groups for one screen. onExecute stores the listener and the caller's "type", and
 * GetZhengWuListAsyncTask snapshots both when it is created. The task picks the URL by the type's
 * suffix and fetches through ZhengWuListManager off the main thread. A non-empty list goes to
 * onFinish under "zhengwu_list_by_web", and anything else goes to onFail with SHOW_DATA_EMPTY. No
 * onStart is sent.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.ZhengWuGroup;
import com.cyvavel.manager.ZhengWuListManager;
import com.cyvavel.utils.CheckUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetZhengWuListByWeb extends BaseWebAction {
	private ZhengWuListManager manager;
	private IResultListener resultListener;
	List<ZhengWuGroup> mZhengWuList;

	private String type;
	private String tagId;
	private String maxId;
	private String tagType;

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		this.resultListener = resultListener;

		if (params != null) {
			type = (String) params.get("type");
		}

		try {
			manager = ZhengWuListManager.getInstance();
			new GetZhengWuListAsyncTask().execute();
		} catch (Exception e) {

			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}

	class GetZhengWuListAsyncTask extends AsyncTask<Void, Void, Boolean> {
		// each task keeps its own copy of the request, as one instance serves refresh and more
		private final IResultListener resultListener = GetZhengWuListByWeb.this.resultListener;
		private final String type = GetZhengWuListByWeb.this.type;
		private List<ZhengWuGroup> mZhengWuList;

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b;
			try {
				// Handed to the manager empty; the menu type is already in the URL.
				Map<String, String> param = new HashMap<String, String>();
				String url = "";
				// Only a type ending in ZhengWuDaTingActivity gets an address; any other type
				// leaves url as the empty string, which is still passed to the manager.
				if (type.endsWith("ZhengWuDaTingActivity")) {
					url = "http://203.0.113.35:18080/appcms/api/menu?type=2";
				}
				mZhengWuList = manager.getZhengWuListByWeb(url, param, "GET");
				// A null type throws in endsWith and ends as false, the same as a fetch error or
				// an empty list.
				b = CheckUtils.isEmptyList(mZhengWuList) ? false : true;
			} catch (Exception e) {
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the main thread, using the listener captured when the task was created.
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("zhengwu_list_by_web", mZhengWuList);
				if (resultListener != null) {
					resultListener.onFinish(map);
				}
			} else {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			}
		}
	}
}

/*
 * Loads one page of questions. onExecute keeps the context, the caller's "type" and an optional
 * "page_num". GetWoDeListAsyncTask snapshots these when it is created, so a refresh and a
 * load-more on the same instance each keep their own values. The task builds a GET URL from a form
 * map through MLog.urlPost2Get and fetches through WoDeListManager off the main thread. A
 * non-empty list goes to onFinish under "wode_list_by_web"; otherwise onFail is called with
 * SHOW_DATA_EMPTY.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Question;
import com.cyvavel.manager.UserManager;
import com.cyvavel.manager.WoDeListManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.DeviceParameter;
import com.cyvavel.utils.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetWoDeListByWeb extends BaseWebAction {
	private WoDeListManager manager;
	private IResultListener resultListener;
	List<Question> mWoDeList;

	private String type;
	private String tagId;
	private String maxId;
	private String tagType;
	/**
	 * Starts at 1 and changes only when params has "page_num", so a later call without it reuses
	 * the last page number set on this instance.
	 */
	private int pageNum = 1;
	private Context context;

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		this.resultListener = resultListener;
		this.context = context;
		if (params != null) {
			type = (String) params.get("type");
			if(params.containsKey("page_num")){
				// The value must be an Integer; it is read outside the try below.
				pageNum = (Integer) params.get("page_num");
			}
		}

		try {
			manager = WoDeListManager.getInstance();
			new GetWoDeListAsyncTask().execute();
		} catch (Exception e) {

			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}

	class GetWoDeListAsyncTask extends AsyncTask<Void, Void, Boolean> {
		// each task keeps its own copy of the request, as one instance serves refresh and more
		private final IResultListener resultListener = GetWoDeListByWeb.this.resultListener;
		private final String type = GetWoDeListByWeb.this.type;
		private final int pageNum = GetWoDeListByWeb.this.pageNum;
		private final Context context = GetWoDeListByWeb.this.context;
		private List<Question> mWoDeList;

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b;
			try {
				Map<String, String> param = new HashMap<String, String>();
				param.put("pageNo", pageNum + "");
				// The page size is fixed at twenty; only the page number varies between calls.
				param.put("pageSize", "20");
				String url = "";
				// Only a type ending in WoDeActivity gets an address; any other type leaves url as
				// the empty string, which is still passed to the manager.
				if (type.endsWith("WoDeActivity")) {
					// logged-in users query by user id, others by device
					if (UserManager.isLogined(context)) {
						param.put("userId", UserManager.getUserId(context));
						// The form map, including the user or device id, becomes part of the URL
						// here; the manager call below gets no separate map.
						url = MLog.urlPost2Get(
								"http://203.0.113.35:18080/appcms/api/ask/questions/byUser",
								param);
					} else {
						param.put("udid", DeviceParameter.getDeviceId());
						url = MLog.urlPost2Get(
								"http://203.0.113.35:18080/appcms/api/ask/questions/byUdid",
								param);
					}
				}
				mWoDeList = manager.getWoDeListByWeb(url, null, "GET");
				// An empty list and any exception both end as false.
				b = CheckUtils.isEmptyList(mWoDeList) ? false : true;
			} catch (Exception e) {
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("wode_list_by_web", mWoDeList);
				if (resultListener != null) {
					resultListener.onFinish(map);
				}
			} else {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			}
		}
	}
}

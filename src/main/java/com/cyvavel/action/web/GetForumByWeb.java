/*
 * Fetches the government list for one parent id. onExecute reads the parent id from "tag_id" and
 * the isLocalGov value from "type". GetForumAsyncTask sends both as query values to
 * AskManager.getForumByWeb in the background. onPostExecute returns the list under
 * "news_list_by_web", or reports SHOW_DATA_EMPTY.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.AskGovernment;
import com.cyvavel.manager.AskManager;
import com.cyvavel.utils.CheckUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问政部门列表 web
 */
public class GetForumByWeb extends BaseWebAction {

	private IResultListener resultListener;
	private List<AskGovernment> newsList;

	private String fid;
	private AskManager manager;
	private String isGov; 

	@Override
	public void onExecute(Context context, final Map<String, Object> params, IResultListener resultListener) {
		this.resultListener = resultListener;
		if (params != null) {
			fid = (String) params.get("tag_id");
			// The "type" entry is reused as the isLocalGov query value and must be a String, or
			// the cast throws.
			isGov = (String) params.get("type");
		}

		try {
			manager = AskManager.getInstance();
			GetForumAsyncTask getForumAsyncTask = new GetForumAsyncTask();
			getForumAsyncTask.execute();
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}

	class GetForumAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				String url = "http://203.0.113.35:18080/appcms/api/ask/governments/byParent?parentId={0}&isLocalGov={1}";
				url = MessageFormat.format(url, fid, isGov); 
				newsList = manager.getForumByWeb(url, null, "GET");
				// A null or empty list is treated the same as a failed request.
				return CheckUtils.isEmptyList(newsList) ? false : true;
			} catch (Exception e) {
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", newsList);
				resultListener.onFinish(map);
			} else {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			}
		}
	}

}

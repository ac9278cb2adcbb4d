/*
 * Fetches either a single ask item or a page of ask items, depending on the "type" value.
 * onExecute records the id, page number and type in fields. GetAskListAsyncTask copies them into
 * its own final fields when it is constructed, builds the URL with MessageFormat and calls
 * AskManager in the background. onPostExecute puts the single item under "detail_by_web" or the
 * list under "news_list_by_web", or reports SHOW_DATA_EMPTY.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Ask;
import com.cyvavel.manager.AskManager;
import com.cyvavel.utils.CheckUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问政列表 web 或者问政详情
 */
public class GetAskListByWeb extends BaseWebAction {

	private IResultListener resultListener;
	private List<Ask> newsList;
	private Ask news;

	private String id;
	private int pageNo;
	private AskManager manager;
	private int flag; // -2：查询某个用户的 -1查询单个  1 查询某个部门的

	@Override
	public void onExecute(final Context context, final Map<String, Object> params, IResultListener resultListener) {
		resultListener.onStart();
		this.resultListener = resultListener;
		if (params != null) {
			id = (String) params.get("tag_id");
			// "page_num" and "type" are unboxed from the map, so both must be present as Integer
			// values. A missing one makes the unboxing throw outside the try below.
			pageNo = (int) params.get("page_num");
			flag = (int) params.get("type");
		}
		try {
			manager = AskManager.getInstance();
			GetAskListAsyncTask getAskListAsyncTask = new GetAskListAsyncTask();
			getAskListAsyncTask.execute();
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}

	class GetAskListAsyncTask extends AsyncTask<Void, Void, Boolean> {

		/**
		 * These copies are taken when the task is constructed, so the task keeps working on the
		 * values from the onExecute that started it, even if the outer fields change afterwards.
		 */
		private final IResultListener resultListener = GetAskListByWeb.this.resultListener;
		private final String id = GetAskListByWeb.this.id;
		private final int pageNo = GetAskListByWeb.this.pageNo;
		private final int flag = GetAskListByWeb.this.flag;
		private List<Ask> newsList;
		private Ask news;

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				if (flag == -1) {
					String url = "http://203.0.113.35:18080/appcms/api/ask/questions/one?questionId={0}";
					url = MessageFormat.format(url, id);
					news = manager.getAskByWeb(url, null, "GET");
				} else {
					// Any type other than -1 and -2 takes the government branch, with id used as
					// the governmentId query value.
					if (flag == -2) {
						String url = "http://203.0.113.35:18080/appcms/api/ask/questions/byUser?userId={0}&pageNo={1}";
						url = MessageFormat.format(url, id, pageNo);
						newsList = manager.getAskListByWeb(url, null, "GET");
					} else {
						String url = "http://203.0.113.35:18080/appcms/api/ask/questions/byGovernment?governmentId={0}&pageNo={1}";
						url = MessageFormat.format(url, id, pageNo);
						newsList = manager.getAskListByWeb(url, null, "GET");
					}
				}
				// The task succeeds when the list is non-empty or the single item is non-null.
				// Each run assigns only one of the two, and the other stays null.
				return (CheckUtils.isEmptyList(newsList) && news == null) ? false : true;
			} catch (Exception e) {
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				if (flag == -1) {
					map.put("detail_by_web", news);
				} else {
					map.put("news_list_by_web", newsList);
				}
				resultListener.onFinish(map);
			} else {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			}
		}
	}

}

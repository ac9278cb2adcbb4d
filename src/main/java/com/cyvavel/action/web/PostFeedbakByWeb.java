/*
 * Sends user feedback text and contact details to a feedback endpoint on a background thread.
 * onExecute signals onStart, stores the two strings and starts the task. Its doInBackground builds
 * a form map and hands it to FeedBackManager.submitFeedBackMsg, and the boolean result decides
 * whether the listener gets onFinish or onFail.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.manager.FeedBackManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.GetLocalIp;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交意见反馈通过网络
 */
public class PostFeedbakByWeb extends BaseWebAction {

	private FeedBackManager manager;

	private IResultListener resultListener;

	private String contacts;

	private String feed;

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener l) {
		l.onStart();
		resultListener = l;

		if (params != null) {
			feed = (String) params.get("feedback_msg");
			contacts = (String) params.get("feedback_contacts");
		}

		try {
			manager = FeedBackManager.getInstance();
			new PostFeedBackMsgAsyncTask().execute();
		} catch (Exception e) {
			l.onFail(ActionConstants.SHOW_POST_FAIL);
		}
	}

	class PostFeedBackMsgAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... arg0) {
			boolean re = false;
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				// Null or empty values are sent as empty strings, so the map always holds content,
				// contact, title and ip.
				map.put("content", CheckUtils.isEmptyStr(feed) ? "" : feed);
				map.put("contact", CheckUtils.isEmptyStr(contacts) ? "" : contacts);
				// The title is a fixed string, not taken from the caller.
				map.put("title", "\u7528\u6237\u53cd\u9988");
				map.put("ip", GetLocalIp.getLocalHostIp());

				// re stays false if building the map or the request throws.
				re = manager.submitFeedBackMsg("http://203.0.113.36:8181/i/views/feedback.json", map, "POST");
			} catch (Exception e) {
			}

			return re;
		}

		@Override
		protected void onPostExecute(Boolean re) {
			if (re) {
				// Success carries no data; the listener receives null.
				resultListener.onFinish(null);
			} else {
				resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
			}
		}
	}
}

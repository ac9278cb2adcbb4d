/*
 * Submits a comment through AskManager on a background thread and reports the returned Result to
 * the listener. onExecute stores the context, listener and parameters in fields. The task passes
 * them to submitComment and keeps the outcome in user, which onPostExecute reads. Unlike most
 * actions here, onStart is not called.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Result;
import com.cyvavel.manager.AskManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交问政评论通过网络
 */
public class PostAskCommentByWeb extends BaseWebAction {

	private AskManager manager;
	private Result user;
	private Context context;

	private IResultListener resultListener;

	private String userId;
	private String tagId;
	private String itemId;
	private String content;

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener l) {
		this.context = context;
		resultListener = l;

		if (params != null) {
			// The keys are read as they stand: type feeds userId, tag_id feeds tagId, news_id
			// feeds itemId and date feeds content.
			userId = (String) params.get("type");
			tagId = (String) params.get("tag_id");
			itemId = (String) params.get("news_id");
			content = (String) params.get("date");
		}
		try {
			manager = AskManager.getInstance();
			new PostMsgAsyncTask().execute();
		} catch (Exception e) {
			l.onFail(ActionConstants.SHOW_POST_FAIL);
		}
	}

	class PostMsgAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Any exception leaves user null, which onPostExecute reports as a failure.
				user = manager.submitComment(context, itemId, content,
						tagId, userId);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A non-null Result is handed over under detail_by_web.
			if (user != null) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("detail_by_web", user);
				resultListener.onFinish(params);
			} else {
				resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
			}
		}
	}
}

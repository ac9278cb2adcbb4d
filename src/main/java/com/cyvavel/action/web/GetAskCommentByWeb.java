/*
 * Loads the comment group for one ask item. onExecute signals onStart, records "tag_id" and
 * "news_id", and starts GetAskCommentAsyncTask. That task asks AskManager.getCommentListByWeb for
 * the group in the background. It then passes the group to the listener under "news_list_by_web",
 * or reports SHOW_DATA_EMPTY when the call throws or yields null.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.AskCommentGroup;
import com.cyvavel.manager.AskManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 问政评论 web
 */
public class GetAskCommentByWeb extends BaseWebAction {

	private IResultListener resultListener;
	private AskCommentGroup mNewGroup;

	private Context context;
	private String tagId;
	private AskManager manager;
	private String newsId;

	@Override
	public void onExecute(final Context context, final Map<String, Object> params, IResultListener resultListener) {
		// onStart is sent first, before any parameter is read, so the listener hears of the
		// request even if starting the task fails.
		resultListener.onStart();
		this.context = context;
		this.resultListener = resultListener;
		if (params != null) {
			tagId = (String) params.get("tag_id");
			newsId = (String) params.get("news_id");
		}

		try {
			manager = AskManager.getInstance();
			GetAskCommentAsyncTask getAskCommentAsyncTask = new GetAskCommentAsyncTask();
			getAskCommentAsyncTask.execute();
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}

	class GetAskCommentAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// The group goes into the mNewGroup field for onPostExecute to read. The task's
				// Boolean result only says whether the group is non-null.
				mNewGroup = manager.getCommentListByWeb(context, newsId, "",
						tagId);
				return (mNewGroup == null) ? false : true;
			} catch (Exception e) {
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", mNewGroup);
				if (resultListener != null) {
					resultListener.onFinish(map);
				}
			} else {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			}
		}
	}

}

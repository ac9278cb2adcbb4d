/*
 * Uploads a new avatar picture through LoginManager.postImage on a background thread. onExecute
 * signals onStart, stores the file from the attachment key and starts the task. The returned map
 * is kept in user and passed to the listener under detail_by_web with type 0. A null map or any
 * exception ends in onFail.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.manager.LoginManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 更新用户头像通过网络
 */
public class PostUserImageByWeb extends BaseWebAction {

	private LoginManager manager;
	private Context context;

	private IResultListener resultListener;
	private Map<String, String> user;
	private File picture;

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener l) {
		this.context = context;
		l.onStart();
		resultListener = l;

		if (params != null) {
			// The file is left null when the key is absent, and it is still passed to postImage.
			picture = (File) params.get("attachment");
		}

		try {
			manager = LoginManager.getInstance();
			new PostAskMsgAsyncTask().execute();
		} catch (Exception e) {
			l.onFail(ActionConstants.SHOW_POST_FAIL);
		}
	}

	class PostAskMsgAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {

		@Override
		protected Map<String, String> doInBackground(Void... arg0) {
			Map<String, String> map = null;
			try {
				String urlSrc = "http://203.0.113.35:8080/api/v1/user/photo";
				// Any exception from postImage is caught, leaving map null.
				user = manager.postImage(picture, context, urlSrc);
				map = user;

			} catch (Exception e) {
			}

			return map;
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			// The check uses the task's result, while the listener is given the same map through
			// the user field.
			if (result != null) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("detail_by_web", user);
				params.put("type", 0);
				resultListener.onFinish(params);
			} else {
				resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
			}
		}
	}
}

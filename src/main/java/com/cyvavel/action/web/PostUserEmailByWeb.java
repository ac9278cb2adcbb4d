/*
 * Posts an email address to one of two user endpoints, picked by flag, with the stored session
 * token as a cookie. onExecute stores the email and flag and starts the task. doInBackground calls
 * LoginManager.postUserInfo and keeps the returned map in user, which onPostExecute forwards under
 * detail_by_web with type 3.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.manager.LoginManager;
import com.cyvavel.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

public class PostUserEmailByWeb extends BaseWebAction {

	private LoginManager manager;
	private Context context;
	private IResultListener resultListener;
	private Map<String, String> user;
	private String email;
	
	private int flag;

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener l) {
		this.context = context;
		resultListener = l;

		if (params != null) {
			email = (String) params.get("email");
			// flag must be present as an Integer, or the unboxing throws before the try block.
			flag = (Integer) params.get("flag");
		}

		try {
			manager = LoginManager.getInstance();
			new PostMsgAsyncTask().execute();
		} catch (Exception e) {
			l.onFail(ActionConstants.SHOW_POST_FAIL);
		}
	}

	class PostMsgAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {

		@Override
		protected Map<String, String> doInBackground(Void... arg0) {
			Map<String, String> map = null;
			try {
				String urlSrc = "";
				HashMap<String, String> m = new HashMap<String, String>();

				m.put("email", email);

				// flag 1 selects the reemail endpoint and 0 the forgot-email endpoint; any other
				// value leaves urlSrc empty, and it is still passed on.
				if (1 == flag) {
					urlSrc = "http://203.0.113.35:8080/api/v1/user/reemail";
				} else if (0 == flag) {
					urlSrc = "http://203.0.113.35:8080/api/v1/user/forgot/email";
				}

				Map<String, String> h = new HashMap<String, String>();
				h.put(
					"Cookie", 
					"JSESSIONID=" + UserManager.getUserToken(context));

				user = manager.postUserInfo(urlSrc, m, h, "POST", 10);
				map = user;

			} catch (Exception e) {
			}

			// Null when postUserInfo returned null or anything threw; onPostExecute reports that
			// as onFail.
			return map;
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			if (result != null) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("detail_by_web", user);
				// type is fixed at 3 here, whatever the flag was.
				params.put("type", 3);
				resultListener.onFinish(params);
			} else {
				resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
			}
		}
	}
}

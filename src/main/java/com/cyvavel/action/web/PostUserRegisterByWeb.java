/*
 * Registers an account on a background AsyncTask, either by email and password or by phone,
 * verification code and password, and reports to the IResultListener. onExecute copies the inputs
 * from the data map into fields that the task reads. The task stores the server reply in the user
 * field, and onPostExecute treats a non-null user as success and passes it back under
 * "detail_by_web".
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.manager.LoginManager;
import com.cyvavel.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

public class PostUserRegisterByWeb extends BaseWebAction {

	private LoginManager manager;
	private String email;
	private String pass;
	private String phone;
	private String code;
	private IResultListener resultListener;
	private String codeToken;

	@Override
	public void onExecute(Context context, Map<String, Object> datas,
			IResultListener resultListener) {
		this.resultListener = resultListener;
		if (datas != null) {
			email = (String) datas.get("email");
			phone = (String) datas.get("phone");
			code = (String) datas.get("code");
			codeToken = (String) datas.get("token");
			pass = (String) datas.get("password");
		}
		try {
			manager = LoginManager.getInstance();
			new PostMsgAsyncTask().execute();
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
		}
	}

	class PostMsgAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				final HashMap<String, String> requestBy = new HashMap<String, String>();
				final String url = "http://203.0.113.10:8080/api/v1/user/register";
				Map<String, String> headers = new HashMap<String, String>();
				// A non-empty email takes priority: phone and code are then not sent and no cookie
				// is added. The phone branch sends the cookie built from the caller's token.
				if (CheckUtils.isNoEmptyStr(email)) {
					requestBy.put("email", email);
				} else {
					requestBy.put("phone", phone);
					requestBy.put("code", code);
					headers.put("Cookie", "JSESSIONID="+codeToken);
				}
				requestBy.put("password", pass);
				user = manager.postUserInfo(url, requestBy, headers, "POST",
						10);
			} catch (Exception e) {

			}
			// The result travels through the user field, not the return value, so an exception
			// above is reported as a failure only because user stays unset.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (user != null) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("detail_by_web", user);
				resultListener.onFinish(map);
			} else {
				resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
			}
		}
	}

	private Map<String, String> user;
}

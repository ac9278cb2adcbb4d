/*
 * Runs one of two phone requests on a background AsyncTask and reports the outcome to the caller's
 * IResultListener on the UI thread. onExecute copies phone, code and token from the data map into
 * fields, and the task reads them later. With no code it asks the server to send a verification
 * code; with a code it submits the phone and code together. The reply is kept in the shared user
 * field and handed back under "detail_by_web", with a type tag that tells the caller which branch
 * ran.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.manager.LoginManager;
import com.cyvavel.manager.UserManager;
import com.cyvavel.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

public class PostUserPhoneByWeb extends BaseWebAction {

	private LoginManager manager;
	private String phone;
	private String code;
	private IResultListener resultListener;
	private Context context;
	private String token;

	@Override
	public void onExecute(Context context, Map<String, Object> datas,
			IResultListener resultListener) {
		this.context = context;
		this.resultListener = resultListener;
		if (datas != null) {
			phone = (String) datas.get("phone");
			code = (String) datas.get("code");
			token = (String) datas.get("token");
		}
		try {
			manager = LoginManager.getInstance();
			new PostMsgAsyncTask().execute();
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
		}
	}

	class PostMsgAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			try {
				// No code means the first step, requesting a code. The session cookie is added
				// only when the caller passed a token.
				if (CheckUtils.isEmptyStr(code)) {
					String url = "http://203.0.113.10:8080/api/v1/user/getCode?phone="
							+ phone;
					Map<String, String> headers = new HashMap<String, String>();
					if(CheckUtils.isNoEmptyStr(token)){
						headers.put("Cookie", "JSESSIONID="+token);
					}
					user = manager.postUserInfo(url, null, headers, "GET", 20);
				} else {
					final String url = "http://203.0.113.10:8080/api/v1/user/rephone";
					final HashMap<String, String> requestBy = new HashMap<String, String>();
					requestBy.put("phone", phone);
					requestBy.put("code", code);
					Map<String, String> headers = new HashMap<String, String>();
					// The submit step takes the session id from the stored user token, not from
					// the token in the data map.
					headers.put("Cookie", "JSESSIONID="+UserManager.getUserToken(context));
					user = manager.postUserInfo(url, requestBy, headers, "POST",
							10);
				}
			} catch (Exception e) {
				return null;
			}
			return user;
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			if (result != null) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("detail_by_web", user);
				// Type 4 marks a submitted code and 40 a code request; for example, code "1234"
				// gives 4.
				if (CheckUtils.isNoEmptyStr(code)) {
					map.put("type", 4);
				} else {
					map.put("type", 40);
				}
				resultListener.onFinish(map);
			} else {
				resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
			}
		}
	}

	private Map<String, String> user;
}

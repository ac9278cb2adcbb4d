/*
 * Logs a user in or checks the current session, choosing the request from the parameters.
 * onExecute stores the name, password, third-party details and flag, then starts the task.
 * doInBackground either posts credentials to the endpoint chosen by flag or, when there is no user
 * name, sends a GET that carries the stored session token as a cookie. The map LoginManager
 * returns is kept in user and handed straight to the listener.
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

/**
 * 用户登陆第三方平台通过网络
 */
public class PostLoginByWeb extends BaseWebAction {

	private LoginManager manager;
	private Context context;

	private IResultListener resultListener;
	private Map<String, Object> user;
	
	private int flag;

	private String userName;
	private String password;
	private String id;
	private String avatar;
	private String gender;

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener l) {
		l.onStart();
		this.context = context;
		resultListener = l;

		if (params != null) {
			userName = (String) params.get("name");
			password = (String) params.get("password");
			id = (String) params.get("id");
			avatar = (String) params.get("avatar");
			gender = (String) params.get("gender");
			// flag must be present as an Integer; a missing value fails the unboxing here, before
			// the try block that would report onFail.
			flag = (Integer) params.get("flag");
		}
		try {
			manager = LoginManager.getInstance();
			new PostLoginMsgAsyncTask().execute();
		} catch (Exception e) {
			l.onFail(ActionConstants.SHOW_POST_FAIL);
		}
	}

	class PostLoginMsgAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... arg0) {
			try {
				// A non-empty name means a login request; an empty or null one means a session
				// status query.
				if (CheckUtils.isNoEmptyStr(userName)) {
					HashMap<String, String> m = new HashMap<String, String>();
					String url = "";
					// flag 0 sends username and password, while 2 and 3 send name, id, avatar and
					// gender to two separate third-party login endpoints. Any other value leaves
					// both the url and the form map empty.
					switch (flag) {
					case 0:
						url = "http://203.0.113.35:8080/login";
						m.put("username", userName);
						m.put("password", password);
						break;

					case 2:
						url = "http://203.0.113.35:8080/api/v1/user/login/weibo";
						m.put("name", userName);
						m.put("id", id);
						m.put("avatar", avatar);
						m.put("gender", gender);
						break;

					case 3:
						url = "http://203.0.113.35:8080/api/v1/user/login/qq";
						m.put("name", userName);
						m.put("id", id);
						m.put("avatar", avatar);
						m.put("gender", gender);
						break;

					default:
						break;
					}
					// flag is also passed on to postLoginInfo.
					user = manager.postLoginInfo(url, m, null, "POST", flag);
				} else {
					String url = "http://203.0.113.35:8080/api/v1/user/status";
					Map<String, String> map = new HashMap<String, String>();
					// The session token from UserManager is sent as the JSESSIONID cookie, with no
					// form body.
					map.put("Cookie", "JSESSIONID=" + UserManager.getUserToken(context));
					user = manager.postLoginInfo(url, null, map, "GET", flag);
				}
				// Success is judged only by a non-null map; any exception falls through to false.
				if (user != null) {
					return true;
				}
			} catch (Exception e) {
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean re) {
			if (re) {
				// The listener receives the returned map itself, not wrapped under detail_by_web.
				resultListener.onFinish(user);
			} else {
				resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
			}
		}
	}
}

/*
 * Sends login details to the server and reacts to the answer for an MActivity. getData posts the
 * credentials, profile fields and flag, and the listener shows progress while the request runs.
 * When the reply carries a User, it is saved through UserManager and the activity finishes with
 * RESULT_OK. A reply without a user is routed to onFail with the internal code 1000000, where the
 * reply's type and message choose what the user sees.
 */
package com.cyvavel.activity.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvavel.action.web.PostLoginByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.LoginActivity;
import com.cyvavel.activity.ui.MActivity;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.User;
import com.cyvavel.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

public class LoginWebController {
	private MActivity context;

	private User user;

	private String status;
	private String type;
	private String message;

	private int flag;

	public LoginWebController(MActivity context) {
		this.context = context;
	}

	public void getData(String userName, String password, String id,
			String avatar, String gender, int flag) {

		this.flag = flag;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("name", userName);
		params.put("password", password);
		params.put("id", id);
		params.put("avatar", avatar);
		params.put("gender", gender);
		params.put("flag", flag);

		ConnectResultListener resultListener = new ConnectResultListener();
		ActionController
				.postWeb(context, PostLoginByWeb.class, params, resultListener);
	}

	private void saveData() {
		UserManager.saveUser(context, user);
	}

	private void showView() {
		context.setResult(Activity.RESULT_OK);
		// finish comes before overridePendingTransition so the exit uses the unhold and unfade
		// animations.
		context.finish();
		context.overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}

	class ConnectResultListener implements IResultListener {

		@Override
		public void onStart() {
			context.showProgress();
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			context.hideProgress();

			// message, status and type are kept in fields so that onFail, reached through the
			// 1000000 code, can read them.
			user = (User) result.get("data");
			message = (String) result.get("message");
			status = (String) result.get("status");
			type = (String) result.get("type");

			if (user != null) {
				saveData();
				showView();
			} else {
				onFail(1000000);
			}
		}

		@Override
		public void onFail(int statusCode) {
			context.hideProgress();
			if (ActionConstants.SHOW_NETWORK_ERROR == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();

			} else if (1000000 == statusCode) {

				// A type of "3" opens the activation dialog on the LoginActivity instead of a
				// toast; otherwise the server message is shown, falling back to a generic failure
				// text when it is empty.
				if (!TextUtils.isEmpty(type) && type.equals("3")) {
					((LoginActivity) context).showActivationDialog();

				} else if (!TextUtils.isEmpty(message)) {
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

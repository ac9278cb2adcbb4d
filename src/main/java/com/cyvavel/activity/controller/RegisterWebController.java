/*
 * Drives the registration screen's two web calls. The token field is the state shared between
 * them: a successful code request stores it, and the next registration sends it. Both listeners
 * show the server's message when one is present.
 */
package com.cyvavel.activity.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvavel.action.web.PostUserPhoneByWeb;
import com.cyvavel.action.web.PostUserRegisterByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.RegisterActivity;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration by e-mail (flag 22) or phone (flag 23). For the phone, postMessage asks the server
 * to send a code; the reply's token is the code's session and goes with the registration.
 */
public class RegisterWebController {

	private RegisterActivity context;
	/** Session of the last code request, sent as JSESSIONID with the phone registration. */
	private String token;

	public RegisterWebController(RegisterActivity context) {
		this.context = context;
	}

	/**
	 * The token from any earlier successful code request is sent again. On the first request it is
	 * null.
	 */
	public void postMessage(String phone) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		// Sent together with the phone number.
		params.put("token", token);
		ActionController.postWeb(context, PostUserPhoneByWeb.class, params, new CodeResultListener());
	}

	/**
	 * Email and phone are both sent, and either may be empty.
	 */
	public void register(int flag, String email, String phone, String code, String password) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("email", email);
		params.put("phone", phone);
		params.put("code", code);
		params.put("token", token);
		params.put("password", password);
		// The progress shown here is hidden in both branches of RegisterResultListener.
		context.showProgress();
		ActionController.postWeb(context, PostUserRegisterByWeb.class, params, new RegisterResultListener());
	}

	/**
	 * Shows the server's "message" when it is present and non-empty, otherwise the fallback. A
	 * null map also gives the fallback.
	 */
	private void toast(Map<String, String> res, String fallback) {
		String message = res == null ? null : res.get("message");
		Toast.makeText(context, TextUtils.isEmpty(message) ? fallback : message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A network error gets its own text. Every other failure shows the submit failure text.
	 */
	private void fail(int statusCode) {
		if (ActionConstants.SHOW_NETWORK_ERROR == statusCode) {
			Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, R.string.submit_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stores the token from a successful code request.
	 */
	class CodeResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			Map<String, String> res = (Map<String, String>) result.get("detail_by_web");
			// Only status "ok" replaces the token. Any other status keeps the previous one.
			if ("ok".equals(res.get("status"))) {
				token = res.get("token");
			}
			// The message is shown in either case. The fallback is the failure text, so an "ok"
			// reply without a message still reads as failure.
			toast(res, context.getString(R.string.submit_fail));
		}

		@Override
		public void onFail(int statusCode) {
			fail(statusCode);
		}
	}

	/**
	 * Closes the screen with RESULT_OK only when the server answers "ok".
	 */
	class RegisterResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// Progress is hidden before the reply is read.
			context.hideProgress();
			Map<String, String> res = (Map<String, String>) result.get("detail_by_web");
			// Any status other than "ok" keeps the screen open with the message shown.
			if ("ok".equals(res.get("status"))) {
				toast(res, "注册成功");
				// RESULT_OK tells the calling screen that registration succeeded.
				context.setResult(Activity.RESULT_OK);
				context.finish();
				context.overridePendingTransition(R.anim.unhold, R.anim.unfade);
			} else {
				toast(res, context.getString(R.string.submit_fail));
			}
		}

		@Override
		public void onFail(int statusCode) {
			context.hideProgress();
			fail(statusCode);
		}
	}
}

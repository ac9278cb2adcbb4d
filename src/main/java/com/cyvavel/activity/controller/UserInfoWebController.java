/*
 * Sends account requests from several screens through one listener type. The listener shows
 * progress-aware toasts, and on status "ok" it runs the onOk hook and then closes the screen. The
 * progress shown before each request is hidden by either callback.
 */
package com.cyvavel.activity.controller;

import android.text.TextUtils;
import android.widget.Toast;

import com.cyvavel.action.web.FindPasswordByWeb;
import com.cyvavel.action.web.PostUserEmailByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.MActivity;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Account requests of the user screens: find password by e-mail (flag 0) or phone, and change the
 * e-mail (flag 1). The server's message is shown; on "ok" the screen closes.
 */
public class UserInfoWebController {

	private MActivity context;

	public UserInfoWebController(MActivity context) {
		this.context = context;
	}

	/**
	 * The flag is sent with the e-mail. The listener also uses it to decide whether to keep the
	 * new address locally.
	 */
	public void postEmail(final String email, final int flag) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("email", email);
		params.put("flag", flag);
		context.showProgress();
		// Only the e-mail change, flag 1, stores the address locally, and only after the server
		// answers "ok".
		ActionController.postWeb(context, PostUserEmailByWeb.class, params, new ResultListener() {

			@Override
			void onOk() {
				// The address is saved before the base listener closes the screen.
				if (flag == 1) {
					UserManager.saveUserEmail(context, email);
				}
			}
		});
	}

	/**
	 * The token is supplied by the caller.
	 */
	public void findPasswordPhone(String phone, String code, String token, int flag) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("code", code);
		params.put("token", token);
		context.showProgress();
		ActionController.postWeb(context, FindPasswordByWeb.class, params, new ResultListener());
	}

	/**
	 * Shared reply handler. Subclasses override onOk to act on success before the screen closes.
	 */
	class ResultListener implements IResultListener {

		/**
		 * Does nothing by default, so a plain ResultListener only shows the message and closes the
		 * screen.
		 */
		void onOk() {
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			context.hideProgress();
			// The server's reply is read as a map of strings under "detail_by_web".
			Map<String, String> res = (Map<String, String>) result.get("detail_by_web");
			String message = res.get("message");
			boolean ok = "ok".equals(res.get("status"));
			// The server's message takes priority. An empty message gives "提交成功" or "提交失败"
			// depending on the status, shown with a long toast.
			Toast.makeText(context, TextUtils.isEmpty(message) ? (ok ? "提交成功" : "提交失败") : message,
					Toast.LENGTH_LONG).show();
			// Only status "ok" runs onOk and closes the screen. Any other status leaves the screen
			// open.
			if (ok) {
				onOk();
				context.finish();
				context.overridePendingTransition(R.anim.unhold, R.anim.unfade);
			}
		}

		/**
		 * A network error gets its own text. Every other failure shows "提交失败".
		 */
		@Override
		public void onFail(int statusCode) {
			context.hideProgress();
			if (ActionConstants.SHOW_NETWORK_ERROR == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

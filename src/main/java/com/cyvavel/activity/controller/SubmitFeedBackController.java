/*
 * Sends the feedback message and contact read from FeedBackAct in one web request. The listener
 * shows progress when the request starts and hides it on either outcome, and the screen closes
 * only on success.
 */
package com.cyvavel.activity.controller;

import android.widget.Toast;

import com.cyvavel.action.web.PostFeedbakByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.FeedBackAct;
import com.cyvavel.activity.ui.FeedbackActivity;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the feedback text and contact held by FeedBackAct; on success the screen closes.
 */
public class SubmitFeedBackController {

	private FeedBackAct act;

	public SubmitFeedBackController(FeedBackAct act) {
		this.act = act;
	}

	/**
	 * The text and contact are read when this is called, not stored earlier.
	 */
	public void submit() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("feedback_msg", act.getFeed());
		params.put("feedback_contacts", act.getContact());
		ActionController.postWeb(act.getContext(), PostFeedbakByWeb.class, params, new SubmitListener());
	}

	class SubmitListener implements IResultListener {

		/**
		 * The progress shows only once the request has started. Both outcomes hide it again.
		 */
		@Override
		public void onStart() {
			act.getContext().showProgress();
		}

		/** The action reports success with a null map. */
		@Override
		public void onFinish(Map<String, Object> result) {
			// The result map is never read, so any completed request counts as success.
			FeedbackActivity context = act.getContext();
			context.hideProgress();
			Toast.makeText(context, R.string.feedback_submit_success, Toast.LENGTH_SHORT).show();
			context.finish();
			context.overridePendingTransition(R.anim.unhold, R.anim.unfade);
		}

		@Override
		public void onFail(int statusCode) {
			FeedbackActivity context = act.getContext();
			context.hideProgress();
			// A network error gets its own text. Every other code shows the submit failure text.
			Toast.makeText(context, ActionConstants.SHOW_NETWORK_ERROR == statusCode ? R.string.error_web_notify_text : R.string.submit_fail,
					Toast.LENGTH_SHORT).show();
		}
	}
}

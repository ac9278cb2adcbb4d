/*
 * Fills the question screen from the cached Ask stored under the act's key and directory, and then
 * starts the comment load. showAsk is shared with the web controller, so both sources fill the
 * screen in the same way.
 */
package com.cyvavel.activity.controller;

import android.text.TextUtils;
import android.view.View;

import com.cyvavel.action.file.GetAskDetailByFile;
import com.cyvavel.activity.act.AskDetailsAct;
import com.cyvavel.activity.ui.AskDetailsActivity;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Ask;
import com.cyvavel.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the question cached under the act's key / pDir, then loads its comments.
 */
public class AskDetailFileController {

	private AskDetailsAct act;
	private AskDetailsActivity context;

	public AskDetailFileController(AskDetailsAct act) {
		this.act = act;
		this.context = act.getContext();
	}

	/**
	 * A missing cache shows nothing and does not load comments.
	 */
	public void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", act.getKey());
		params.put("path_dir", act.getpDir());
		ActionController.postFile(context, GetAskDetailByFile.class, params, new IResultListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish(Map<String, Object> result) {
				// The file action returns the question under "detail_by_file".
				Ask ask = (Ask) result.get("detail_by_file");
				if (ask != null) {
					showAsk(act, ask);
					context.getCommentData();
				}
			}

			@Override
			public void onFail(int code) {
			}
		});
	}

	/** Fills the question and the department's reply (hidden while there is none). */
	static void showAsk(AskDetailsAct act, Ask ask) {
		// The Ask is stored on the act before any view is filled, so later code can read it back.
		act.setAsk(ask);
		act.getAsk_title().setText(ask.getTitle());
		act.getAsk_name().setText(ask.getUserName());
		act.getAsk_time().setText(time(ask.getQuestionTime()));
		act.getAsk_content().setText(ask.getQuestionContent());
		act.getAsk_type().setText(ask.getTypeName());
		act.getGov_title().setText(ask.getGovernmentName());
		act.getGov_time().setText(time(ask.getReplyTime()));
		act.getGov_content().setText(ask.getReplyContent());
		// Both content texts use the activity's current text size.
		int size = act.getContext().getmTextSizePx();
		act.getAsk_content().setTextSize(size);
		act.getGov_content().setTextSize(size);
		// The reply block is hidden only when the reply content is null or empty.
		act.getAnswerLayout().setVisibility(
				TextUtils.isEmpty(ask.getReplyContent()) ? View.GONE : View.VISIBLE);
	}

	/** Epoch milliseconds as a readable time; anything else is shown as it is. */
	private static String time(String ms) {
		// For example, "1500000000000" is formatted by TimeUtils. A non-numeric value such as "昨天"
		// makes parsing fail and is returned unchanged.
		try {
			return TimeUtils.format(Long.parseLong(ms));
		} catch (Exception e) {
			// Long.parseLong(null) throws, so a null time lands here and shows as an empty string.
			return ms == null ? "" : ms;
		}
	}
}

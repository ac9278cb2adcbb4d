/*
 * Fetches one question from the web and shows it with the same showAsk as the file path. It then
 * caches it under the act's key, records the fetch time in preferences under that same key, and
 * loads the comments. An empty answer and a failed request both end in a toast.
 */
package com.cyvavel.activity.controller;

import android.widget.Toast;

import com.cyvavel.action.file.SaveAskDetailByFile;
import com.cyvavel.action.web.GetAskListByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.AskDetailsAct;
import com.cyvavel.activity.ui.AskDetailsActivity;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Ask;
import com.cyvavel.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the question (questions/one), shows it, caches it with a timestamp under the act's key
 * and loads its comments.
 */
public class AskDetailWebController {

	private AskDetailsAct act;
	private AskDetailsActivity context;

	public AskDetailWebController(AskDetailsAct act) {
		this.act = act;
		this.context = act.getContext();
	}

	public void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tag_id", act.getId());
		// The question is selected by tag_id. Type -1 and page 1 go with the request.
		params.put("type", Integer.valueOf(-1));
		params.put("page_num", Integer.valueOf(1));
		ActionController.postWeb(context, GetAskListByWeb.class, params, new IResultListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish(Map<String, Object> result) {
				// The question comes back under "detail_by_web".
				Ask ask = (Ask) result.get("detail_by_web");
				if (ask == null) {
					// A missing question is routed to onFail. Since the code is not a network
					// error, it shows the no-data message.
					onFail(ActionConstants.SHOW_DATA_EMPTY);
					return;
				}
				AskDetailFileController.showAsk(act, ask);
				// The result map itself becomes the save request. It keeps the fetched data and
				// gains the key and directory that the file actions use.
				result.put("key", act.getKey());
				result.put("path_dir", act.getpDir());
				// No listener is passed, so a failed save goes unnoticed.
				ActionController.postFile(context, SaveAskDetailByFile.class, result, null);
				// The fetch time is stored under the same key as the cached file, in milliseconds
				// since the epoch.
				PreferenceUtils.saveLongPreference(act.getKey(), System.currentTimeMillis(), context);
				context.getCommentData();
			}

			@Override
			public void onFail(int code) {
				// Only a network error gets its own message. Every other code shows the no-data
				// text.
				if (ActionConstants.SHOW_NETWORK_ERROR == code) {
					Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}

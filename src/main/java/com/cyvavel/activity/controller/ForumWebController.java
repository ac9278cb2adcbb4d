/*
 * Loads the forum list for SelectForumActivity from the web, caches it and fills the activity's
 * adapter. getData sends the local-government flag and the activity's fid. The listener stores the
 * returned list in newsList, saveData writes the whole result to a file cache, and showView then
 * updates the adapter.
 */
package com.cyvavel.activity.controller;

import android.widget.Toast;

import com.cyvavel.action.file.SavePaperHistoryByFile;
import com.cyvavel.action.web.GetForumByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.ForumAdapter;
import com.cyvavel.activity.ui.SelectForumActivity;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.AskGovernment;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForumWebController {

	private SelectForumActivity context;
	private ForumAdapter adapter;
	private ArrayList<AskGovernment> newsList;

	public ForumWebController(SelectForumActivity context) {
		this.context = context;
		this.adapter = context.getAdapter();
	}

	public void getData() {
		boolean isLocal = context.getTemp().getIsLocalGov();
		Map<String, Object> params = new HashMap<String, Object>();
		// The flag travels as the strings "true" or "false", not as a boolean.
		params.put("type", isLocal ? "true" : "false");
		params.put("tag_id", context.getFid());

		ConnectListResultListener resultListener = new ConnectListResultListener();
		ActionController.postWeb(context, GetForumByWeb.class, params,
				resultListener);
	}

	/**
	 * Adds key and path_dir to the result map itself, so the file action receives the list
	 * together with where to store it; the current time is then saved under the same key.
	 */
	private void saveData(Map<String, Object> result) {
		// 保存缓存至本地
		result.put("key", context.getKey());
		result.put("path_dir", context.getpDir());
		ActionController.postFile(context, SavePaperHistoryByFile.class,
				result, null);
		PreferenceUtils.saveLongPreference(context.getKey(),
				System.currentTimeMillis(), context);
	}

	private void showView() {
		// An empty or missing list leaves the adapter's current rows in place.
		if (!CheckUtils.isEmptyList(newsList)) {
			adapter.setData(newsList);
			adapter.notifyDataSetChanged();
		}
	}

	class ConnectListResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<AskGovernment>) result
					.get("news_list_by_web");
			// The cache is written before the list is shown.
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int statusCode) {
			if (ActionConstants.SHOW_NETWORK_ERROR == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}

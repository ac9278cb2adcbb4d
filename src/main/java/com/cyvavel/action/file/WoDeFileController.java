/*
 * Reads the cached "my questions" page through GetWoDeListByFile. It fills the act's adapter only
 * when the file held questions, so the screen shows something before any web request returns.
 */
package com.cyvavel.action.file;

import com.cyvavel.activity.act.WoDeAct;
import com.cyvavel.activity.adapter.WoDeAdapter;
import com.cyvavel.activity.ui.WoDeActivity;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Question;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the cached page of "my questions" (wode_test / class name + "_" + the act's page) at once.
 */
public class WoDeFileController {

	/**
	 * Kept in a field so the callback below can reach the adapter after getData returns.
	 */
	private WoDeAdapter adapter;

	public void getData(final WoDeAct act) {
		adapter = act.getAdapter();
		WoDeActivity context = act.getContext();

		Map<String, Object> params = new HashMap<String, Object>();
		// The activity's class name is the cache key. It has to match the key used when the page
		// was saved, or nothing is found.
		params.put("key", context.getClass().getName());
		params.put("page_num", act.getPageNum());
		params.put("path_dir", "wode_test");
		ActionController.postFile(context, GetWoDeListByFile.class, params, new IResultListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish(Map<String, Object> result) {
				// The file action returns the questions under "news_wode_by_file".
				ArrayList<Question> list = (ArrayList<Question>) result.get("news_wode_by_file");
				// A missing or empty cache leaves the adapter's current rows as they are.
				if (!CheckUtils.isEmptyList(list)) {
					adapter.setData(list);
				}
			}

			// A read failure is ignored, and the screen waits for the web result instead.
			@Override
			public void onFail(int code) {
			}
		});
	}
}

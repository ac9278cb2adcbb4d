/*
 * Loads the next page of the list on a pull-up, trying the local cache first and the server
 * second. getData records the act, its list and its adapter, works out the page, then asks the
 * file action. FileListener either appends the cached page or, when the result is empty, falls
 * through to the web request. WebListener then caches and appends what the server returns. Both
 * listeners read the fields, so getData must run before they fire, and a second call made while
 * one is in flight overwrites those fields.
 */
package com.cyvavel.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.action.file.GetWoDeListByFile;
import com.cyvavel.action.file.SaveWoDeByFile;
import com.cyvavel.action.web.GetWoDeListByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.WoDeAct;
import com.cyvavel.activity.adapter.WoDeAdapter;
import com.cyvavel.activity.ui.WoDeActivity;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Question;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Pull-up on "my questions": the next page from the file cache, else from the server (cached).
 * Cache pages count from 0 (the act's page number); the server's pages from 1.
 */
public class WoDeMoreController {

	private WoDeActivity context;
	private PullToRefreshListView pullToRefreshListView;
	private WoDeAdapter adapter;
	private WoDeAct act;

	private ArrayList<Question> questionList;
	private String type;
	private int pageNum;
	private String pDir;

	public void getData(final WoDeAct action) {
		act = action;
		pullToRefreshListView = act.getmListView();
		adapter = act.getAdapter();
		context = act.getContext();

		// With nothing listed yet there is no page to follow, so only the pull spinner is stopped,
		// posted 100 ms later instead of called here.
		if (CheckUtils.isEmptyList(adapter.getData())) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			return;
		}
		// Example: an act at page 0 asks the cache for page 1 and, failing that, asks the server
		// for page 2, which matches the two numbering schemes.
		pageNum = act.getPageNum() + 1;
		pDir = "wode_test";
		// The activity's class name serves both as the cache key here and as the server's type
		// parameter.
		type = context.getClass().getName();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", type);
		params.put("page_num", pageNum);
		params.put("path_dir", pDir);
		ActionController.postFile(context, GetWoDeListByFile.class, params, new FileListener());
	}

	/**
	 * Called only after a non-empty page, so a failed or empty load leaves the page number
	 * unchanged and the next pull retries the same page.
	 */
	private void showView() {
		adapter.updateMoreData(questionList);
		act.setPageNum(pageNum);
	}

	class FileListener implements IResultListener {
		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			questionList = (ArrayList<Question>) result.get("news_wode_by_file");
			if (CheckUtils.isEmptyList(questionList)) {
				onFail(ActionConstants.SHOW_DATA_EMPTY);
			} else {
				showView();
			}
		}

		@Override
		public void onFail(int code) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("type", type);
			params.put("page_num", pageNum + 1);
			ActionController.postWeb(context, GetWoDeListByWeb.class, params, new WebListener());
		}
	}

	class WebListener implements IResultListener {
		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			questionList = (ArrayList<Question>) result.get("wode_list_by_web");
			// An empty server list shows nothing and gives no message, and the page number stays
			// where it was.
			if (!CheckUtils.isEmptyList(questionList)) {
				// The page, key and directory are added so the cached copy is filed under the same
				// values FileListener's request uses. No listener is passed, so saving errors go
				// unseen.
				result.put("page_num", pageNum);
				result.put("key", type);
				result.put("path_dir", pDir);
				ActionController.postFile(context, SaveWoDeByFile.class, result, null);
				showView();
			}
		}

		@Override
		public void onFail(int code) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			if (ActionConstants.SHOW_NETWORK_ERROR == code) {
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}
	}
}

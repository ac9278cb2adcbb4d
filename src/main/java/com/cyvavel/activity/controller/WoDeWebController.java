/*
 * Fetches one page of question items from the server, caches it to a file and shows it in the
 * list. getData must run first, because it copies the list view, adapter, activity and page number
 * from the act into fields that the result listener and the private helpers read later. The
 * request's type is the activity's class name, which also keys the cache entry and the refresh
 * timestamp. The listener drives the pull-to-refresh indicator. On success it saves and displays
 * the list; on failure it shows a toast.
 */
package com.cyvavel.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.action.file.SaveWoDeByFile;
import com.cyvavel.action.web.GetWoDeListByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.WoDeAct;
import com.cyvavel.activity.adapter.WoDeAdapter;
import com.cyvavel.activity.ui.WoDeActivity;
import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WoDeWebController {

	private WoDeActivity context;
	private PullToRefreshListView pullToRefreshListView;
	private WoDeAdapter adapter;
	private WoDeAct act;
	private ArrayList<Question> questionList;
	private String type;
	private int pageNum;
	private App app;

	public void getData(final WoDeAct action) {

		act = action;

		pullToRefreshListView = act.getmListView();
		adapter = act.getAdapter();
		
		context = act.getContext();
		app = App.getInstance();
		
		pageNum = act.getPageNum();
		// Using the activity's class name ties the request, the cache entry and the interval
		// timestamp to one screen type.
		type = context.getClass().getName();

		Map<String, Object> params = new HashMap<String, Object>();
		// 获取传过来的type
		params.put("type", type);
		// The cache pages count from 0 (the act's page), the server's from 1.
		params.put("page_num", pageNum + 1);

		// 加载web
		ConnectNewsListResultListener resultListener = new ConnectNewsListResultListener();
		ActionController.postWeb(context, GetWoDeListByWeb.class, params,
				resultListener);

	}

	private void saveData(Map<String, Object> result) {
		// The cache is tagged with the act's own page number, one less than the page_num sent to
		// the server. The server's result map is reused as the save request, so these entries are
		// added to it, with the type stored under "key".
		result.put("page_num", pageNum);
		result.put("key", type);
		result.put("path_dir", "wode_test");
		
		ActionController.postFile(context, SaveWoDeByFile.class,
				result, null);

		// 保存间隔时间
		app.setItemNewsInterval(type, System.currentTimeMillis());

	}

	private void showView() {
		adapter.setData(questionList);
		
	}

	// ///////////////////////////////////////////////////获取列表///////////////////////////////////////////////////
	class ConnectNewsListResultListener implements IResultListener {

		@Override
		public void onStart() {
			pullToRefreshListView.setRefreshing();
		}

		@Override
		public void onFinish(Map<String, Object> finishResultMap) {
			pullToRefreshListView.onRefreshComplete();

			questionList = (ArrayList<Question>) finishResultMap.get("wode_list_by_web");

			// 保存列表
			saveData(finishResultMap);

			// 显示列表
			showView();
		}

		@Override
		public void onFail(int res_code) {
			// 前台延时
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			if (ActionConstants.SHOW_NETWORK_ERROR == res_code) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}

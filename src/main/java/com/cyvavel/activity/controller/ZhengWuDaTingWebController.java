/*
 * Fetches the ZhengWuDaTing group list from the server, caches it and shows it, replacing the
 * adapter's data. getData copies the act's list view, adapter, activity and page number into
 * fields and sends only the activity's class name as type. On success the listener ends the
 * refresh and saves the result map to the "zhengwu_test" cache, tagged with that page number. It
 * then records the fetch time for the type and shows the list. On failure it ends the refresh at
 * once and shows a toast.
 */
package com.cyvavel.activity.controller;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.action.file.SaveZhengWuByFile;
import com.cyvavel.action.web.GetZhengWuListByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.ZhengWuDaTingAct;
import com.cyvavel.activity.adapter.ZhengWuAdapter;
import com.cyvavel.activity.ui.ZhengWuDaTingActivity;
import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.ZhengWuGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZhengWuDaTingWebController {

	private ZhengWuDaTingActivity context;
	private PullToRefreshListView pullToRefreshListView;
	private ZhengWuAdapter adapter;
	private ZhengWuDaTingAct act;

	private ArrayList<ZhengWuGroup> zhengwuList;
	private String type;
	private int pageNum;
	private App app;

	public void getData(final ZhengWuDaTingAct action) {

		act = action;

		pullToRefreshListView = act.getmListView();
		adapter = act.getAdapter();
		context = act.getContext();
		app = App.getInstance();

		pageNum = act.getPageNum();
		type = context.getClass().getName();

		// No page number is sent; the act's page number only tags the cache entry written in
		// saveData.
		Map<String, Object> params = new HashMap<String, Object>();
		// 获取传过来的type
		params.put("type", type);

		// 加载web
		ConnectNewsListResultListener resultListener = new ConnectNewsListResultListener();
		ActionController.postWeb(context, GetZhengWuListByWeb.class, params,
				resultListener);

	}

	/**
	 * Adds the cache tags to the server's result map and posts that map as the save request.
	 * Passing null means the save has no callback.
	 */
	private void saveData(Map<String, Object> result) {
		result.put("page_num", pageNum);
		result.put("type", type);
		result.put("path_dir", "zhengwu_test");
		
		ActionController.postFile(context, SaveZhengWuByFile.class,
				result, null);

		// 保存间隔时间
		app.setItemNewsInterval(type, System.currentTimeMillis());

	}

	private void showView() {
		adapter.setData(zhengwuList);
		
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

			// The list is saved and shown without an emptiness check, so whatever the map holds
			// under this key reaches the adapter.
			zhengwuList = (ArrayList<ZhengWuGroup>) finishResultMap.get("zhengwu_list_by_web");

			// 保存列表
			saveData(finishResultMap);

			// 显示列表
			showView();
		}

		@Override
		public void onFail(int res_code) {
			pullToRefreshListView.onRefreshComplete();
			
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

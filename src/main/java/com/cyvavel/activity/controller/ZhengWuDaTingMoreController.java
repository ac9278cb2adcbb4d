/*
 * Loads the next page of ZhengWuDaTing groups when the list is pulled for more, trying the local
 * file cache first and the server second. When the adapter holds no data, getData only ends the
 * refresh. Otherwise it computes the next page and keeps the request parameters in fields. An
 * empty cached page goes to onFail, which reposts the same parameters to the server. A non-empty
 * server page is saved to the cache, becomes the act's current page and is appended to the
 * adapter.
 */
package com.cyvavel.activity.controller;

import android.os.Handler;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.action.file.GetZhengWuListByFile;
import com.cyvavel.action.file.SaveZhengWuByFile;
import com.cyvavel.action.web.GetZhengWuListByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.ZhengWuDaTingAct;
import com.cyvavel.activity.adapter.ZhengWuAdapter;
import com.cyvavel.activity.ui.ZhengWuDaTingActivity;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.ZhengWuGroup;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZhengWuDaTingMoreController {

	private ZhengWuDaTingActivity context;
	private PullToRefreshListView pullToRefreshListView;
	private ZhengWuAdapter adapter;
	private ZhengWuDaTingAct act;

	private ArrayList<ZhengWuGroup> zhengwuList;
	private String type;
	private int pageNum;
	private String pDir;
	private Map<String, Object> params;

	public void getData(final ZhengWuDaTingAct action) {

		act = action;

		pullToRefreshListView = act.getmListView();
		adapter = act.getAdapter();
		context = act.getContext();

		ArrayList<ZhengWuGroup> listData = adapter.getData();
		// With nothing shown there is no page to follow. The refresh indicator is simply closed
		// 100 ms later, on the Looper of the thread that runs getData.
		if (CheckUtils.isEmptyList(listData)) {
			// 前台延时
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
		} else {

			// Example: with the act on page 2, page 3 is requested. The act itself moves to 3 only
			// after a web load succeeds.
			pageNum = act.getPageNum() + 1;
			pDir = "zhengwu_test";
			type = context.getClass().getName();
		
			// Kept in a field because the web fallback in NewsListResultListener.onFail reuses
			// this exact map.
			params = new HashMap<String, Object>();
			params.put("type", type);
			params.put("page_num", pageNum);
			params.put("path_dir", pDir);

			// 加载file
			NewsListResultListener resultListener = new NewsListResultListener();
			ActionController.postFile(context,
					GetZhengWuListByFile.class, params, resultListener);

		}

	}

	private void showView() {
		// updateMoreData is given only non-empty lists, because both callers check first.
		adapter.updateMoreData(zhengwuList);
	}

	// //////////////////////////////////////读取列表////////////////////////////////////////////
	class NewsListResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(final Map<String, Object> finishResultMap) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					zhengwuList = (ArrayList<ZhengWuGroup>) finishResultMap
							.get("news_zhengwu_by_file");
					if (CheckUtils.isEmptyList(zhengwuList)) {
						// An empty cache read is treated as a failure so that the server is tried
						// next.
						onFail(ActionConstants.SHOW_DATA_EMPTY);
					} else {
						// 更新ui
						showView();
					}
				}
			}, 100);

		}

		@Override
		public void onFail(int res_code) {
			// 如果本地获取失败，就去从网络获取更新
			GetNewsWebResultListener resultListener = new GetNewsWebResultListener();
			ActionController.postWeb(context,
					GetZhengWuListByWeb.class, params, resultListener);

		}

	}

	// ////////////////////////////////////////////////////////////获取网络列表///////////////////////////////////////////////////
	class GetNewsWebResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> finishResultMap) {
			pullToRefreshListView.onRefreshComplete();

			zhengwuList = (ArrayList<ZhengWuGroup>) finishResultMap
					.get("zhengwu_list_by_web");

			// An empty server page is dropped: the refresh has ended, but nothing is saved, no
			// toast appears and the page number stays the same.
			if (!CheckUtils.isEmptyList(zhengwuList)) {

				// 保存到本地文件
				finishResultMap.put("page_num", pageNum);
				finishResultMap.put("type", type);
				finishResultMap.put("path_dir", pDir);

				ActionController.postFile(context,
						SaveZhengWuByFile.class, finishResultMap, null);

				// 设置更新的页码
				act.setPageNum(pageNum);

				// 更新UI
				showView();
			}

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

				Toast.makeText(context, R.string.error_data_notify_text,
						Toast.LENGTH_SHORT).show();

			}

		}

	}

}

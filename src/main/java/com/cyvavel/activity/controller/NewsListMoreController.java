/*
 * Loads the next page of news for a pull-to-refresh list and passes it to the fragment's adapter
 * through updateMoreData. getData works out the next page number and tries the file cache when the
 * fragment has a cache directory. Otherwise it falls back to refresh, which asks the web, and a
 * web page is written back to the cache under the same page number. The fragment's page number
 * advances only after a non-empty page arrives.
 */
package com.cyvavel.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.action.file.GetNewsListByFile;
import com.cyvavel.action.file.SaveNewsListByFile;
import com.cyvavel.action.web.GetNewsListByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.MergeAdapter;
import com.cyvavel.activity.fragment.BaseListFragment;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsListMoreController extends BaseListController {

	private PullToRefreshListView pullToRefreshListView;
	private FragmentActivity context;
	private MergeAdapter adapter;
	private Map<String, Object> params;
	private ArrayList<NewsGroup> newsList;

	public NewsListMoreController(BaseListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void getData() {
		pullToRefreshListView = fragment.getListView();
		adapter = fragment.getAdapter();
		context = fragment.getActivity();
		ArrayList<NewsGroup> list = adapter.getData();
		
		if (CheckUtils.isEmptyList(list)) {
			// With nothing loaded yet there is no page to follow, so only the refresh indicator is
			// closed, after a 100 ms delay.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);

		} else {
			// One past the fragment's current page: at page 2 this requests page 3. The fragment
			// keeps 2 until a page actually loads, so a failed load retries page 3 next time.
			pageNo = fragment.getPageNo() + 1;
			pDir = fragment.getpDir();
			key = fragment.getKey();

			params = new HashMap<String, Object>();
			params.put("key", key);
			params.put("page_num", pageNo);
			params.put("path_dir", pDir);

			// 有本地缓存目录时先读缓存，否则直接请求网络
			if (CheckUtils.isNoEmptyStr(pDir)) {
				NewsListResultListener resultListener = new NewsListResultListener();
				ActionController.postFile(context, GetNewsListByFile.class,
						params, resultListener);
			} else {
				refresh();
			}
		}
	}

	private void refresh() {
		String tagId = fragment.getTagId();
		String[] classTagIds = fragment.getClassTagIds();

		// A comma-separated tagId sends the tag ids from fragment.inClassIds for this page; a
		// single tag sends it with the adapter's highest id as last_index.
		if (tagId.contains(",")) {
			params.put("tag_id",
					fragment.inClassIds(classTagIds, pageNo));
		} else {
			params.put("last_index", adapter.getMaxId());
			params.put("tag_id", tagId);
		}
		params.put("news_id", fragment.getItemId());
		params.put("type", fragment.getType());

		GetNewsWebResultListener resultListener = new GetNewsWebResultListener();
		ActionController.postWeb(context, GetNewsListByWeb.class, params,
				resultListener);
	}

	private void showView() {
		adapter.updateMoreData(newsList);
	}

	class NewsListResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					newsList = (ArrayList<NewsGroup>) result
							.get("news_list_by_file");
					// An empty cache page falls through onFail to refresh, so the same page is
					// then fetched from the web.
					if (CheckUtils.isEmptyList(newsList)) {
						onFail(ActionConstants.SHOW_DATA_EMPTY);
					} else {
						fragment.setPageNo(pageNo);
						showView();
					}
				}
			}, 100);

		}

		@Override
		public void onFail(int statusCode) {
			refresh();
		}
	}

	class GetNewsWebResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) result
					.get("news_list_by_web");
			if (!CheckUtils.isEmptyList(newsList)) {
				// The fetched page is saved to the file cache only when a cache directory exists,
				// under the page number, key and directory that were requested.
				if (CheckUtils.isNoEmptyStr(pDir)) {
					result.put("page_num", pageNo);
					result.put("key", key);
					result.put("path_dir", pDir);
					ActionController.postFile(context,
							SaveNewsListByFile.class, result, null);
				}
				fragment.setPageNo(pageNo);
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);

			// Network errors and any other failure show different messages; the page number stays
			// unchanged.
			if (ActionConstants.SHOW_NETWORK_ERROR == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(context, R.string.error_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}

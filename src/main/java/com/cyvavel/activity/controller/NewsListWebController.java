/*
 * Loads one list of news groups from the web for a fragment's tag and shows it in the fragment's
 * adapter. getData reads the list view, adapter and activity from the fragment on every call,
 * builds the request parameters and posts GetNewsListByWeb through ActionController. The inner
 * listener then drives the refresh indicator and, on success, optionally caches the response to
 * file and fills the adapter. The fragment's refresh flag is cleared in onStart and set again in
 * both onFinish and onFail, so the spinner is started only once per request.
 */
package com.cyvavel.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.action.file.SaveNewsListByFile;
import com.cyvavel.action.web.GetNewsListByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.MergeAdapter;
import com.cyvavel.activity.fragment.BaseListFragment;
import com.cyvavel.activity.ui.NewsSecondaryActivity;
import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 具体新闻列表界面（按栏目和标签加载）的控制器
 * 
 */
public class NewsListWebController extends BaseListController {

	private MergeAdapter adapter;
	private ArrayList<NewsGroup> newsList;
	private FragmentActivity context;
	private PullToRefreshListView pullToRefreshListView;
	private App app;

	public NewsListWebController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	public void getData() {

		pullToRefreshListView = fragment.getListView();
		adapter = fragment.getAdapter();
		context = fragment.getActivity();

		app = App.getInstance();

		// A refresh asks for the first page again; pageNo and key stay in fields so that saveData
		// stores the response under the page and key that were requested.
		pageNo = 0;
		key = fragment.getKey();

		// 当前时间戳
		String timestamp = PreferenceUtils.getStringPreference(key, "0", context);

		String tagId = fragment.getTagId();
		String classTagIds[] = fragment.getClassTagIds();

		String itemId = fragment.getItemId();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", fragment.getType());
		// 含多个标签时，按页码选取对应的分类标签
		if (tagId.contains(",")) {
			// With several comma-separated tags, a single tag is taken from classTagIds for page
			// 0, because pageNo was just reset.
			tagId = fragment.inClassIds(classTagIds, pageNo);
			
		}

		
		params.put("tag_id", tagId);
		
		params.put("time", timestamp);
		params.put("key", key);

		params.put("news_id", itemId);

		IResultListener resultListener = new ConnectNewsListResultListener();
		ActionController.postWeb(context, GetNewsListByWeb.class, params, resultListener);
	}

	class ConnectNewsListResultListener implements IResultListener {

		@Override
		public void onStart() {

			// Shows the spinner only when the refresh flag is set, and clears the flag so a second
			// onStart cannot start it again.
			if (fragment.isRefreshFlag()) {
				fragment.setRefreshFlag(false);
				pullToRefreshListView.setRefreshing();
			}

		}

		@Override
		public void onFinish(Map<String, Object> result) {

			pullToRefreshListView.onRefreshComplete();

			// The list is read under the same "news_list_by_web" key that saveData passes on to
			// SaveNewsListByFile.
			newsList = (ArrayList<NewsGroup>) result.get("news_list_by_web");

			// 如果文件存储地址不为空，则存储json数据
			if (CheckUtils.isNoEmptyStr(fragment.getpDir())) {
				saveData(result);
			}

			showView();
			// Records page 0 on the fragment once the first page has been shown.
			fragment.setPageNo(pageNo);

			fragment.setRefreshFlag(true);

		}

		@Override
		public void onFail(int statusCode) {
			// 延时停止刷新ListView
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);

			// SHOW_NETWORK_ERROR selects the network error text; every other status code shows the
			// no-data text.
			if (ActionConstants.SHOW_NETWORK_ERROR == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}

			fragment.setRefreshFlag(true);

		}

	}

	private void saveData(Map<String, Object> result) {

		// Adds the page, key and directory to the response map itself, so the save action gets the
		// list and its location in one map.
		result.put("page_num", pageNo);
		result.put("key", key);
		result.put("path_dir", fragment.getpDir());

		ActionController.postFile(context, SaveNewsListByFile.class, result, null);

		// The fetch time is recorded under the key only when the list was also written to file.
		app.setItemNewsInterval(key, System.currentTimeMillis());
	}

	private void showView() {

		adapter.setData(newsList);

		// Inside NewsSecondaryActivity, the first group's topic title becomes the screen title; an
		// empty title keeps the current one.
		if (fragment.getActivity() instanceof NewsSecondaryActivity) {
			NewsSecondaryActivity newsSecondaryActivity = (NewsSecondaryActivity) fragment.getActivity();
			String titleStr = newsList.get(0).getTopicTitle();
			if (CheckUtils.isNoEmptyStr(titleStr)) {
				newsSecondaryActivity.setTitle(titleStr);
			}
		}

	}

}

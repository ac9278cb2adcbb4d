/*
 * Loads one page of cached news groups from a file and shows it in a list fragment's adapter.
 * getData reads the adapter, activity, path, page number and key from the fragment at call time,
 * then asks GetNewsListByFile for that page. A non-empty result replaces the adapter's data, and a
 * failed read does nothing.
 */
package com.cyvavel.activity.controller;

import android.support.v4.app.FragmentActivity;

import com.cyvavel.action.file.GetNewsListByFile;
import com.cyvavel.activity.adapter.MergeAdapter;
import com.cyvavel.activity.fragment.BaseListFragment;
import com.cyvavel.activity.ui.NewsSecondaryActivity;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsListFileController extends BaseListController {

	private FragmentActivity context;
	private MergeAdapter adapter;
	private ArrayList<NewsGroup> newsList;
	private BaseListFragment fragment;

	public NewsListFileController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getData() {
		adapter = fragment.getAdapter();
		context = fragment.getActivity();
		// pDir, pageNo and key are fields of BaseListController, refreshed here on each call.
		pDir = fragment.getpDir();
		pageNo = fragment.getPageNo();
		key = fragment.getKey();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);
		params.put("path_dir", pDir);
		params.put("page_num", pageNo);

		NewsListResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(context, GetNewsListByFile.class, params,
				resultListener);
	}

	private void showView() {
		adapter.setData(newsList);
		// Inside NewsSecondaryActivity the screen title comes from the first group's topic title;
		// onFinish only calls this with a non-empty list, so get(0) has an element.
		if (fragment.getActivity() instanceof NewsSecondaryActivity) {
			NewsSecondaryActivity activity = (NewsSecondaryActivity) fragment
					.getActivity();
			String title = newsList.get(0).getTopicTitle();
			if (CheckUtils.isNoEmptyStr(title)) {
				activity.setTitle(title);
			}
		}
	}

	class NewsListResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<NewsGroup>) result
					.get("news_list_by_file");
			if (!CheckUtils.isEmptyList(newsList)) {
				showView();
			}
		}

		@Override
		public void onFail(int statusCode) {

		}
	}
}

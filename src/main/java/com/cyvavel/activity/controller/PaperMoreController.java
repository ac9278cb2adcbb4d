/*
 * Loads the next page of news groups when the pull-to-refresh list asks for more. It reads the
 * page from a dated file first and fetches it from the web when that read fails or returns
 * nothing. The date comes from the selected history entry, or from App's stored rm or sx date when
 * no history is cached. The page number is only committed to the PaperFragmentAct in showView,
 * after data arrives, so a failed load leaves it unchanged and the next pull asks for the same
 * page. Web results are saved to the same file path before being appended.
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
import com.cyvavel.activity.act.PaperFragmentAct;
import com.cyvavel.activity.adapter.MergeAdapter;
import com.cyvavel.activity.fragment.PaperFragment;
import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.entry.PaperHistory;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaperMoreController {

	private PullToRefreshListView pullToRefreshListView;
	private PaperFragment fragment;

	private String date;
	private String key;
	private String pDir;
	private PaperFragmentAct act;
	private int pageNum;
	private MergeAdapter adapter;
	private ArrayList<NewsGroup> newsList;
	private Map<String, Object> params;
	private ArrayList<PaperHistory> historyList;
	private FragmentActivity context;

	/**
	 * With no groups loaded there is nothing to page from, so only the refresh indicator is
	 * closed, 100 ms later, through a Handler bound to the calling thread's looper.
	 */
	public void getData(PaperFragmentAct a) {
		this.act = a;
		this.fragment = a.getFragment();
		this.pullToRefreshListView = a.getmListView();
		this.adapter = a.getAdapter();
		this.context = a.getContext();
		newsList = adapter.getData();

		if (CheckUtils.isEmptyList(newsList)) {

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);

		} else {

			if ("rm".equalsIgnoreCase(fragment.getKey())) {
				historyList = App.getInstance().getRmHistoryList();
			} else {
				historyList = App.getInstance().getSxHistoryList();
			}

			if (CheckUtils.isEmptyList(historyList)) {
				if ("rm".equals(App.getInstance().getRmorsx())) {
					date = App.getInstance().getRmDate();
				} else {
					date = App.getInstance().getSxDate();
				}
			} else {
				int pageId;
				if ("rm".equals(App.getInstance().getRmorsx())) {
					pageId = App.getInstance().getDateRmPage();
				} else {
					pageId = App.getInstance().getDateSxPage();

				}
				// pageId indexes the cached history list directly. The stored yyyyMMdd date is
				// converted to yyyy-MM-dd before it is used in path_dir and in the web date
				// parameter.
				date = historyList.get(pageId).getDate();
				date = CommonUtils.getFormatDate(date, "yyyyMMdd", "yyyy-MM-dd");
			}

			// Asks for one page past the act's current page; for example, after page 2 has been
			// shown this requests page 3.
			pageNum = act.getPageNum();
			pageNum = pageNum + 1;

			pDir = fragment.getpDir();
			key = fragment.getKey();
			params = new HashMap<String, Object>();
			params.put("key", key);
			params.put("page_num", pageNum);
			// A day's files sit under the fragment directory name followed by the date.
			params.put("path_dir", pDir + date);

			ShowResultListener showResultListener = new ShowResultListener();

			ActionController.postFile(context, GetNewsListByFile.class, params,
					showResultListener);
		}
	}

	/**
	 * Commits the requested page number to the act and appends the new groups through the
	 * adapter's updateMoreData.
	 */
	private void showView() {
		act.setPageNum(pageNum);
		adapter.updateMoreData(newsList);
	}

	class ShowResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(final Map<String, Object> maps) {
			// The refresh completes and the result is handled 100 ms later on the handler's
			// thread. The map parameter is final so the Runnable can read it.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					
					newsList = (ArrayList<NewsGroup>) maps
							.get("news_list_by_file");

					if (CheckUtils.isEmptyList(newsList)) {
						// An empty file result is treated like a failed read, so the web request
						// follows.
						onFail(ActionConstants.SHOW_DATA_EMPTY);
					} else {
						showView();
					}
				}
			}, 100);
		}

		/**
		 * Reuses the file params and adds date, type, tag id and last_index. After a failed file
		 * read, last_index is the group name of the last entry of the adapter list taken in
		 * getData.
		 */
		@Override
		public void onFail(int response) {

			params.put("date", date);
			params.put("type", fragment.getType());
			params.put("tag_id", fragment.getTagId());
			params.put("last_index",
					newsList.get(newsList.size() - 1).getGroup_name());

			GetWebResultListener getWebResultListener = new GetWebResultListener();
			ActionController.postWeb(context, GetNewsListByWeb.class, params,
					getWebResultListener);
		}

	}

	class GetWebResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> maps) {
			// Unlike the file path, refresh is completed at once here. An empty web result ends
			// with no toast and no change of page number.
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>) maps.get("news_list_by_web");

			if (!CheckUtils.isEmptyList(newsList)) {

				// The page_num, key and path_dir are the same values the file read used, so the
				// next load of this page is found in the file.
				maps.put("page_num", pageNum);
				maps.put("key", key);
				maps.put("path_dir", pDir + date);

				ActionController.postFile(context, SaveNewsListByFile.class,
						maps, null);

				showView();
			}
		}

		@Override
		public void onFail(int response) {

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			
			// SHOW_NETWORK_ERROR shows the network message; any other code shows the data-error
			// message.
			if (ActionConstants.SHOW_NETWORK_ERROR == response) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.error_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}

		}

	}

}

/*
 * Loads a paper for the current date from the web, either as a news-group list or as page images.
 * The choice depends on App's flag for the rm or sx mode: flag 0 requests the list, and any other
 * value requests images. getData gathers views from the PaperFragmentAct, resolves the date the
 * same way as the paging controller, resets the page number to 0 and posts the request.
 * ShowNewsResultListener drives the spinner or progress bar, shows a non-empty result and calls
 * saveData. saveData writes the result to file and records the current time in App under the key,
 * flag and date string. That same string is the preference key read for the request's time
 * parameter.
 */
package com.cyvavel.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvavel.action.file.SaveNewsListByFile;
import com.cyvavel.action.file.SavePaperImgByFile;
import com.cyvavel.action.web.GetNewsListByWeb;
import com.cyvavel.action.web.GetPaperImgByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.PaperFragmentAct;
import com.cyvavel.activity.adapter.MergeAdapter;
import com.cyvavel.activity.adapter.VerticalAdapter;
import com.cyvavel.activity.fragment.PaperFragment;
import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.entry.PaperHistory;
import com.cyvavel.entry.PaperImage;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaperWebController {

	private PaperFragmentAct act;
	private ArrayList<PaperHistory> historyList;
	private String date;
	private FragmentActivity context;
	private String key;
	private MergeAdapter adapter;
	private PullToRefreshListView pullToRefreshListView;
	private ProgressBar progressBar;
	private ViewPager viewPager;
	private TextView selectNum;
	private int flag;
	private ArrayList<PaperImage> imageList;
	private ArrayList<NewsGroup> newsList;
	private PaperFragment fragment;
	private int[] metrics;
	private int pageNum;

	public void getData(PaperFragmentAct pact) {
		this.act = pact;
		this.adapter = pact.getAdapter();
		this.context = pact.getContext();
		this.pullToRefreshListView = pact.getmListView();
		this.progressBar = pact.getProgressBar();
		this.viewPager = pact.getViewPager();
		this.selectNum = pact.getSelectNum();
		this.fragment = pact.getFragment();
		
		
		// flag is read once here and decides the request, onStart, onFinish and saveData.
		// showListView and showImageView read the flag from App again at display time.
		if ("rm".equals(App.getInstance().getRmorsx())) {
			flag = App.getInstance().getPaperRmFlag();
		} else {
			flag = App.getInstance().getPaperSxFlag();
		}

		if ("rm".equalsIgnoreCase(fragment.getKey())) {
			historyList = App.getInstance().getRmHistoryList();
		} else {
			historyList = App.getInstance().getSxHistoryList();
		}

		// With no cached history, the stored date for the current mode is used. Otherwise the
		// selected history entry's yyyyMMdd date is converted to yyyy-MM-dd.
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
			date = historyList.get(pageId).getDate();
			date = CommonUtils.getFormatDate(date, "yyyyMMdd", "yyyy-MM-dd");
		}
		metrics = act.getMetrics();
		key = fragment.getKey();
		// A fresh load starts at page 0, so later PaperMoreController calls ask for page 1 onward.
		pageNum = 0;
		act.setPageNum(pageNum);

		// The preference key joins the fragment key, flag and date; for example, key rm and flag 0
		// give rm0 followed by the date. "0" is returned when nothing is stored, and the same
		// joined string is sent as key.
		String timestamp = PreferenceUtils.getStringPreference(key + flag
				+ date, "0", context);
		ShowNewsResultListener showResultListener = new ShowNewsResultListener();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", fragment.getType());
		params.put("tag_id", fragment.getTagId());
		params.put("time", timestamp);
		params.put("key", key + flag + date);
		params.put("date", date);

		if (0 == flag) {
			ActionController.postWeb(context, GetNewsListByWeb.class, params,
					showResultListener);
		} else {
			// Image requests also carry the act's metrics array.
			params.put("metrics", metrics);

			ActionController
					.postWeb(context, GetPaperImgByWeb.class, params, showResultListener);
		}

	}

	/**
	 * List results are saved with page_num 0 under the dated directory, the same path
	 * PaperMoreController reads later pages from. Image results go under the "_img" directory,
	 * with the date string in page_num. Neither save has a listener.
	 */
	private void saveData(Map<String, Object> maps) {
		if (0 == flag) {
			maps.put("page_num", pageNum);
			maps.put("key", key);
			maps.put("path_dir", fragment.getpDir() + date);

			ActionController.postFile(context, SaveNewsListByFile.class, maps,
					null);
		} else {
			maps.put("page_num", date);
			maps.put("key", key);
			maps.put("path_dir", fragment.getpDir() + "_img");

			ActionController.postFile(context, SavePaperImgByFile.class, maps,
					null);
		}

		// Stores the current time in milliseconds under the same key, flag and date string used
		// for the preference lookup.
		App.getInstance().setItemNewsInterval(key + flag + date,System.currentTimeMillis());
	}

	private void showListView() {
		int flag;
		if ("rm".equals(App.getInstance().getRmorsx()))
			flag = App.getInstance().getPaperRmFlag();
		else
			flag = App.getInstance().getPaperSxFlag();
		if (0 == flag) {
			adapter.setData(newsList);
		}

	}

	/**
	 * Uses App's page position for the mode to label the page with its page number plus 版 and to
	 * select the ViewPager item. A new VerticalAdapter with the fragment's tag id is built on each
	 * call.
	 */
	private void showImageView() {
		int flag;
		if ("rm".equals(App.getInstance().getRmorsx()))
			flag = App.getInstance().getPaperRmFlag();
		else
			flag = App.getInstance().getPaperSxFlag();
		if (1 == flag) {
			int position;
			if ("rm".equals(App.getInstance().getRmorsx()))
				position = App.getInstance().getPaperRmPage();
			else
				position = App.getInstance().getPaperSxPage();
			selectNum.setText(imageList.get(position).getPagenum() + "版");
			VerticalAdapter verticalAdapter = new VerticalAdapter(act);
			verticalAdapter.setImages(imageList, fragment.getTagId());
			viewPager.setAdapter(verticalAdapter);
			viewPager.setCurrentItem(position);
		}
	}

	class ShowNewsResultListener implements IResultListener {

		@Override
		public void onStart() {
			// In list mode the pull-to-refresh spinner starts only when the fragment's refresh
			// flag is set. The flag is cleared here, and onFinish and onFail set it back to true.
			if (0 == flag) {

				if (fragment.isRefreshFlag()) {
					fragment.setRefreshFlag(false);
					pullToRefreshListView.setRefreshing();

				}
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> maps) {
			if (0 == flag) {
				pullToRefreshListView.onRefreshComplete();
				newsList = (ArrayList<NewsGroup>) maps.get("news_list_by_web");
				// An empty list result is neither shown nor saved, but the refresh flag is still
				// reset.
				if (!CheckUtils.isEmptyList(newsList)) {
					showListView();
					saveData(maps);
				}
				fragment.setRefreshFlag(true);
			} else {
				progressBar.setVisibility(View.GONE);

				imageList = (ArrayList<PaperImage>) maps
						.get("news_list_by_web");
				// Images are stored in App for the current mode before showImageView reads the
				// page position, and only then saved.
				if (!CheckUtils.isEmptyList(imageList)) {
					if ("rm".equals(App.getInstance().getRmorsx()))
						App.getInstance().setImageRmList(imageList);
					else
						App.getInstance().setImageSxList(imageList);
					showImageView();
					saveData(maps);
				}

			}
		}

		@Override
		public void onFail(int response) {
			// List mode closes the refresh indicator 100 ms later and resets the refresh flag;
			// image mode hides the progress bar. Either way, the toast choice is the same as in
			// the other controllers.
			if (0 == flag) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pullToRefreshListView.onRefreshComplete();
					}
				}, 100);
				fragment.setRefreshFlag(true);
			} else {
				progressBar.setVisibility(View.GONE);
			}

			if (ActionConstants.SHOW_NETWORK_ERROR == response) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}

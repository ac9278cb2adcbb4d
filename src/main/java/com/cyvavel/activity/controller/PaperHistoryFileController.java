/*
 * Shows the dialog grid of past paper dates. It tries a list cached in the App singleton first,
 * then a list read from a file, and falls back to PaperHistroyWebController when the file read
 * fails or the first entry's date is not today. getData copies the dialog, grid and adapter from
 * the PaperFragmentAct into fields that showListView and the listener use later, so it must run
 * first. A non-empty file result is also stored back into App, so later calls skip the file read.
 */
package com.cyvavel.activity.controller;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cyvavel.action.file.GetPaperHistoryByFile;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.PaperFragmentAct;
import com.cyvavel.activity.adapter.PageGridAdapter;
import com.cyvavel.activity.fragment.PaperFragment;
import com.cyvavel.base.App;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.PaperHistory;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperHistoryFileController {

	private Dialog dlg;
	private LinearLayout dlgLayout;
	private GridView gridView;
	private PageGridAdapter gAdapter;
	private ArrayList<PaperHistory> dateList;
	private FragmentActivity context;
	private PaperFragmentAct act;
	private PaperFragment fragment;
	private String date;
	private PaperHistroyWebController controller;

	/**
	 * Which App list is read depends on the act's paper flag: "rm" in any letter case selects the
	 * rm list, and anything else selects the sx list.
	 */
	public void getData(PaperFragmentAct pact) {

		this.dlg = pact.getDlg();
		this.dlgLayout = pact.getDlgLayout();
		this.gridView = pact.getGridView();
		this.gAdapter = pact.getgAdapter();
		if ("rm".equalsIgnoreCase(pact.getPaperFlag())) {
			dateList = App.getInstance().getRmHistoryList();
		} else {
			dateList = App.getInstance().getSxHistoryList();
		}

		this.context = pact.getContext();
		this.act = pact;
		this.fragment = pact.getFragment();
		// Today's date is kept here so that ShowNewsResultListener can compare it with the first
		// entry of a file-loaded list.
		date = CommonUtils.getCurrentDate();
		String key = fragment.getKey();

		// A non-empty cached list is shown at once, with no file or web read.
		if (CheckUtils.isNoEmptyList(dateList)) {
			showListView();
		} else {
			ShowNewsResultListener showResultListener = new ShowNewsResultListener();

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("key", key);
			// The history file sits under the fragment's directory name with "_history" appended,
			// which is the same path_dir that PaperHistroyWebController saves to.
			params.put("path_dir", fragment.getpDir() + "_history");

			ActionController.postFile(context, GetPaperHistoryByFile.class,
					params, showResultListener);
		}

	}

	/**
	 * Builds one map per entry with the keys date, download and d (d repeats the date), which the
	 * adapter reads through setKeys. It then shows a two-column grid with the App-stored page
	 * selected for the current rm or sx mode.
	 */
	private void showListView() {
		int size = dateList.size();
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < size; i++) {
			String date = dateList.get(i).getDate();
			String download = dateList.get(i).isDownLoad();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("date", date);
			map.put("download", download);
			map.put("d", dateList.get(i).getDate());
			list.add(map);
		}

		dlgLayout.setBackgroundResource(R.drawable.paper_hisdialog_bg);

		gridView.setNumColumns(2);

		int pageId;
		if ("rm".equals(App.getInstance().getRmorsx())) {
			pageId = App.getInstance().getDateRmPage();
		} else {
			pageId = App.getInstance().getDateSxPage();

		}

		gAdapter.setFlag(1);
		gAdapter.setItems(list);
		gAdapter.setKeys(new String[] { "date", "download", "d" });
		gAdapter.setSelectedPageId(pageId);

		gAdapter.notifyDataSetChanged();
		dlg.show();

	}

	/**
	 * 由网络获取列表数据
	 */
	private void getRefreshData() {
		// The web controller is created on first need and reused on later refreshes.
		if (null == controller) {
			controller = new PaperHistroyWebController();
		}
		controller.getData(act);
	}

	class ShowNewsResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> maps) {

			dateList = (ArrayList<PaperHistory>) maps
					.get("news_list_by_file");

			if (!CheckUtils.isEmptyList(dateList)) {

				showListView();

				if ("rm".equalsIgnoreCase(fragment.getKey()))
					App.getInstance().setRmHistoryList(dateList);
				else
					App.getInstance().setSxHistoryList(dateList);

				// The first entry's date is turned from yyyyMMdd into yyyy-MM-dd and compared with
				// today's date. A mismatch starts a web refresh while the file list stays on
				// screen.
				String dd = CommonUtils.getFormatDate(dateList.get(0)
						.getDate(), "yyyyMMdd", "yyyy-MM-dd");

				if (!date.equals(dd)) {

					getRefreshData();

				}

				return;
			}
		}

		@Override
		public void onFail(int response) {
			// Any failed file read falls back to the web request.
			getRefreshData();

		}

	}

}

/*
 * Fetches the paper date history from the web, shows it in the same dialog grid the file
 * controller uses, then writes it to a file and into the App singleton. getData takes the dialog
 * views from the PaperFragmentAct and posts the request. ShowNewsResultListener.onFinish renders
 * the list and then calls saveData, which merges download marks from a separately serialized map
 * before saving. A failure only shows a toast, with no retry.
 */
package com.cyvavel.activity.controller;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvavel.action.file.SavePaperHistoryByFile;
import com.cyvavel.action.web.GetPaperHistoryByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.PaperFragmentAct;
import com.cyvavel.activity.adapter.PageGridAdapter;
import com.cyvavel.activity.fragment.PaperFragment;
import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.PaperHistory;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperHistroyWebController {

	private Dialog dlg;
	private LinearLayout dlgLayout;
	private GridView gridView;
	private PageGridAdapter gAdapter;
	private FragmentActivity context;
	private PaperFragmentAct act;
	private PaperFragment fragment;
	private ArrayList<PaperHistory> newsList;

	/**
	 * The web request is posted with null parameters.
	 */
	public void getData(PaperFragmentAct pact) {
		this.dlg = pact.getDlg();
		this.dlgLayout = pact.getDlgLayout();
		this.gridView = pact.getGridView();
		this.gAdapter = pact.getgAdapter();
		this.context = pact.getContext();
		this.act = pact;
		this.fragment = pact.getFragment();

		ShowNewsResultListener showResultListener = new ShowNewsResultListener();

		ActionController.postWeb(context, GetPaperHistoryByWeb.class, null,
				showResultListener);
	}

	/**
	 * Reads a map keyed by date string from the fragment directory plus "_history_down", under the
	 * fragment key. For each web entry whose date maps to exactly "100", that value is copied into
	 * the entry's download field. Any other value leaves the entry unchanged, and so does a null
	 * map.
	 */
	private void saveData(Map<String, Object> maps) {

		String key = fragment.getKey();
		String path = FileUtils.getFileUrl(fragment.getpDir() + "_history_down",
				key);
		@SuppressWarnings("unchecked")
		Map<String, String> map = (HashMap<String, String>) FileUtils
				.unserializeObject(path);

		if (null != map) {
			int size = newsList.size();
			for (int i = 0; i < size; i++) {
				String s = map.get(newsList.get(i).getDate());
				if (CheckUtils.isNoEmptyStr(s) && "100".equals(s)) {
					newsList.get(i).setDownLoad(s);
				}
			}
		}

		// The web result map itself is reused as the save request, with key and path_dir added;
		// its path matches the one PaperHistoryFileController reads. The save has no listener, so
		// its outcome is not reported.
		maps.put("key", key);
		maps.put("path_dir", fragment.getpDir() + "_history");

		ActionController.postFile(context, SavePaperHistoryByFile.class, maps,
				null);
		// The merged list is stored in App, so the next PaperHistoryFileController.getData shows
		// it without a file read.
		if ("rm".equalsIgnoreCase(fragment.getKey()))
			App.getInstance().setRmHistoryList(newsList);
		else
			App.getInstance().setSxHistoryList(newsList);
	}

	/**
	 * Uses the same row layout as the file controller: maps with date, download and d, two
	 * columns, and the App-stored page selected for the rm or sx mode.
	 */
	private void showListView() {

		int size = newsList.size();
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < size; i++) {
			String date = newsList.get(i).getDate();
			String download = newsList.get(i).isDownLoad();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("date", date);
			map.put("download", download);
			map.put("d", newsList.get(i).getDate());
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

	class ShowNewsResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> maps) {

			newsList = (ArrayList<PaperHistory>) maps.get("news_list_by_web");

			if (!CheckUtils.isEmptyList(newsList)) {

				// The grid rows are built before saveData runs. Download marks merged there reach
				// the saved list and App, but not the rows already on screen.
				showListView();
			}

			saveData(maps);
		}

		@Override
		public void onFail(int response) {
			// SHOW_NETWORK_ERROR shows the network message; every other code shows the no-data
			// message.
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

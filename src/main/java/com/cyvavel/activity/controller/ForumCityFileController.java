/*
 * Reads the cached city list from file with GetPaperHistoryByFile, using the key and directory of
 * a ForumCityAct. It sorts the list, builds the letter index for the AlphabetListView and hands
 * the list to the CityAdapter. The index maps each upper-case first letter to the position of its
 * first entry after sorting.
 */
package com.cyvavel.activity.controller;

import com.cyvavel.action.file.GetPaperHistoryByFile;
import com.cyvavel.activity.act.ForumCityAct;
import com.cyvavel.activity.adapter.CityAdapter;
import com.cyvavel.activity.ui.SelectForumCityActivity;
import com.cyvavel.activity.widget.AlphabetListView;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.AskGovernment;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ============================================
 * Description: 论坛城市相关
 */
public class ForumCityFileController {
	
	private SelectForumCityActivity context;
	private CityAdapter adapter;
	private ArrayList<AskGovernment> newsList;
	private AlphabetListView listView;
	private ForumCityAct act;
	
	public ForumCityFileController(ForumCityAct act) {
		this.adapter = act.getAdapter();
		this.context = act.getContext();
		this.listView = act.getListView();
		this.act = act;
	}
	
	public void getData(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", act.getKey());
		params.put("path_dir", act.getpDir());
		NewsListResultListener listener = new NewsListResultListener();
		ActionController.postFile(context, GetPaperHistoryByFile.class, params, listener);
	}
	
	class NewsListResultListener implements IResultListener{
		
		@Override
		public void onStart() {
		}
		
		@Override
		public void onFinish(Map<String, Object> params) {
			newsList = (ArrayList<AskGovernment>)params.get("news_list_by_file");
			if(!CheckUtils.isEmptyList(newsList)){
				showView();
			}
		}
		
		@Override
		public void onFail(int code) {
		}
	}
	
	private void showView(){
		if (!CheckUtils.isEmptyList(newsList)) {
			// Example: sorted first characters "a", "b", "B", "c" give {"A":0, "B":1, "C":3}. Each
			// getFirstChar must be non-empty, or substring throws.
			HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
			// Sorts the list in place; the same sorted list is then given to the adapter, so index
			// positions match adapter rows.
			Collections.sort(newsList, SelectForumCityActivity.comparator);
			for (int i = 0, length = newsList.size(); i < length; i++) {
				AskGovernment info = newsList.get(i);
				String currentStr = info.getFirstChar().substring(0, 1).toUpperCase();
				AskGovernment preInfo = i - 1 >= 0 ? newsList.get(i - 1): null;
				// An empty previous letter for the first row makes position 0 always recorded. A
				// letter is only compared with its neighbour, so if the comparator left one letter
				// in two separate runs, the later run would overwrite the earlier position.
				String preAlpha = "";
				if (preInfo != null) {
					preAlpha = preInfo.getFirstChar().substring(0, 1).toUpperCase();
				}
				if (!preAlpha.equals(currentStr)) {
					alphaIndexer.put(currentStr, i);
				}
			}
			listView.setAlphabetIndex(alphaIndexer);
			adapter.setData(newsList);
			adapter.notifyDataSetChanged();
			
		}
	}
	
}

/*
 * Fetches the forum city list from the web with GetForumByWeb, using type "true" and tag_id "0".
 * It saves the reply to file under the ForumCityAct's key and directory and stores the save time
 * in preferences under that same key. It then sorts the list and builds the letter index before
 * filling the CityAdapter. Saving happens before the empty-list check, so an empty reply is still
 * written and timestamped. A network-error failure gives the network toast and other codes the
 * no-data toast.
 */
package com.cyvavel.activity.controller;

import android.widget.Toast;

import com.cyvavel.action.file.SavePaperHistoryByFile;
import com.cyvavel.action.web.GetForumByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.ForumCityAct;
import com.cyvavel.activity.adapter.CityAdapter;
import com.cyvavel.activity.ui.SelectForumCityActivity;
import com.cyvavel.activity.widget.AlphabetListView;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.AskGovernment;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ============================================
 * Description: 论坛城市相关
 */
public class ForumCityWebController {
	
	private SelectForumCityActivity context;
	private CityAdapter adapter;
	private ArrayList<AskGovernment> newsList;
	private AlphabetListView listView;
	private ForumCityAct act;
	
	public ForumCityWebController(ForumCityAct act) {
		this.act = act;
		this.adapter = act.getAdapter();
		this.context = act.getContext();
		this.listView = act.getListView();
	}
	
	public void getData(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "true");
		params.put("tag_id", "0");
		ConnectListResultListener listener = new ConnectListResultListener();
		ActionController.postWeb(context, GetForumByWeb.class, params, listener);
	}
	
	/**
	 * ============================================
	 * Description:保存数据
	 * @param params
	 * ============================================
	 */
	private void saveData(Map<String, Object> params) {
		// The reply map itself is reused as the save request, with the key and directory added so
		// SavePaperHistoryByFile knows where to write.
		params.put("key", act.getKey());
		params.put("path_dir", act.getpDir());
		ActionController.postFile(context, SavePaperHistoryByFile.class, params, null);
		// The act's key doubles as the preference name for a millisecond timestamp. It is written
		// without any callback from the save, since that save has no listener.
		PreferenceUtils.saveLongPreference(act.getKey(), System.currentTimeMillis(), context);
	}
	
	class ConnectListResultListener implements IResultListener{
		
		@Override
		public void onStart() {
		}
		
		@Override
		public void onFinish(Map<String, Object> params) {
			// Reads the list under "news_list_by_web" before saving, so showView works on the same
			// list object that sits in the map passed to the save.
			newsList = (ArrayList<AskGovernment>)params.get("news_list_by_web");
			saveData(params);
			showView();
		}
		
		@Override
		public void onFail(int code) {
			if(ActionConstants.SHOW_NETWORK_ERROR == code){
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void showView(){
		if (!CheckUtils.isEmptyList(newsList)) {
			HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
			// The sort must come before indexing, because the index records positions in the
			// sorted order the adapter shows.
			Collections.sort(newsList, SelectForumCityActivity.comparator);
			for (int i = 0, length = newsList.size(); i < length; i++) {
				AskGovernment info = newsList.get(i);
				// Example: first characters "x", "x", "y" give {"X":0, "Y":2}; the second "x"
				// matches its predecessor and adds nothing.
				String currentStr = info.getFirstChar().substring(0, 1).toUpperCase();
				AskGovernment preInfo = i - 1 >= 0 ? newsList.get(i - 1): null;
				String preAlpha = "";
				if (preInfo != null) {
					preAlpha = preInfo.getFirstChar().substring(0, 1).toUpperCase();
				}
				if (!preAlpha.equals(currentStr)) {
					alphaIndexer.put(currentStr, i);
				}
			}
			// The index is set on the list view before the adapter is refreshed, so the new rows
			// and their letter positions match.
			listView.setAlphabetIndex(alphaIndexer);
			adapter.setData(newsList);
			adapter.notifyDataSetChanged();
			
		}
	}
	
}

/*
 * Loads the forum category list cached under the SelectForumActivity's key and directory with
 * GetPaperHistoryByFile and shows it in that activity's ForumAdapter. A missing or empty list, or
 * any failure, leaves the adapter as it was and shows no message.
 */
package com.cyvavel.activity.controller;

import com.cyvavel.action.file.GetPaperHistoryByFile;
import com.cyvavel.activity.adapter.ForumAdapter;
import com.cyvavel.activity.ui.SelectForumActivity;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.AskGovernment;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ============================================
 * Description: 论坛分类相关
 */
public class ForumFileController {
		
	private SelectForumActivity context;
	private ForumAdapter adapter;
	private ArrayList<AskGovernment> newsList;
	
	public ForumFileController(SelectForumActivity paramContext) {
		this.context = paramContext;
		// The adapter is fetched once here, so the activity must have created it before building
		// this controller.
		this.adapter = context.getAdapter();
	}
	
	public void getData(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", context.getKey());
		params.put("path_dir", context.getpDir());
		ConnectListResultListener listener = new ConnectListResultListener();
		ActionController.postWeb(context, GetPaperHistoryByFile.class, params, listener);
	}
	
	class ConnectListResultListener implements IResultListener{
		
		@Override
		public void onStart() {
		}
		
		@Override
		public void onFinish(Map<String, Object> params) {
			newsList = (ArrayList<AskGovernment>)params.get("news_list_by_file");
			// Only a non-empty list reaches showView, so showView itself never checks for null.
			if(!CheckUtils.isEmptyList(newsList)){
				showView();
			}
		}
		
		@Override
		public void onFail(int code) {
		}
	}
	
	private void showView(){
		// Replaces the adapter's data with the loaded list in the order it was stored; unlike the
		// city lists, it is not sorted.
		adapter.setData(newsList);
		adapter.notifyDataSetChanged();
	}
	
}

/*
 * Fetches cover page data from the web with GetCoverPageByWeb. When the reply holds a Cover, it
 * passes the whole reply map to SaveCoverByFile under the fixed key "cover_key" and directory
 * "cover_dir". The request also carries a "time" value read from preferences under that same key,
 * defaulting to "0". Failures and replies without a Cover are ignored.
 */
package com.cyvavel.activity.controller;

import com.cyvavel.action.file.SaveCoverByFile;
import com.cyvavel.action.web.GetCoverPageByWeb;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Cover;
import com.cyvavel.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class CoverWebController {
	
	private String key = "cover_key";
	private String pDir = "cover_dir";
	private HomeActivity context;
	private Cover cover;
	
	
	public CoverWebController(HomeActivity paramContext) {
		this.context = paramContext;
	}
	
	public void getData(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);
		// This class never writes this preference, so the value sent is whatever other code
		// stored, or "0".
		String time = PreferenceUtils.getStringPreference(key, "0", context);
		params.put("time", time);
		ConnectResultListener listener = new ConnectResultListener();
		ActionController.postWeb(context, GetCoverPageByWeb.class, params, listener);
	}
	
	/**
	 * ============================================
	 * Description:保存数据
	 * @param params
	 * ============================================
	 */
	private void saveData(Map<String, Object> params) {
		// The key and directory are added into the reply map itself, so the save action receives
		// the Cover together with where to store it.
		params.put("key", key);
		params.put("path_dir", pDir);
		// No listener is passed, so this controller never learns whether the save succeeded.
		ActionController.postFile(context, SaveCoverByFile.class, params, null);
	}
	
	class ConnectResultListener implements IResultListener{
		
		@Override
		public void onStart() {
		}
		
		@Override
		public void onFinish(Map<String, Object> params) {
			cover = (Cover)params.get("detail_by_web");
			if (null!=cover) {
				saveData(params);
			}
		}
		
		@Override
		public void onFail(int code) {
		}
	}
	
}

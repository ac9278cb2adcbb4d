/*
 * Reads one serialized Ask from the file FileUtils.getFileUrl names from "path_dir" and "key", and
 * reports it under "detail_by_file". A null read, or any exception including a failed cast, gives
 * SHOW_DATA_EMPTY.
 */
package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Ask;
import com.cyvavel.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

public class GetAskDetailByFile extends BaseFileAction {
	
	private String key;
	private String pDir;
	private Ask detail;

	@Override
	public void onExecute(Context context,Map<String, Object> params, IResultListener resultListener) {
		try {
			if(params != null){
				key = (String) params.get("key");
				pDir = (String) params.get("path_dir");
				
			}
			
			// With null params, key and pDir keep the values from an earlier call on this
			// instance, or null on the first call.
			String newsPath = FileUtils.getFileUrl(pDir, key);
			
			detail = (Ask) FileUtils.unserializeObject(newsPath);
			
			if (detail == null) {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
				return;
			}
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("detail_by_file", detail);
			resultListener.onFinish(result);
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}
	
	
}

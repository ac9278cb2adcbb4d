/*
 * Reads one serialized Cover from the file FileUtils.getFileUrl names from "path_dir" and "key"
 * and reports it. A null read or any exception gives SHOW_DATA_EMPTY.
 */
package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Cover;
import com.cyvavel.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

public class GetCoverByFile extends BaseFileAction {
	
	private String key;
	private String pDir;

	private Cover detail;

	@Override
	public void onExecute(Context context,Map<String, Object> params, IResultListener resultListener) {
		try {
			if(params != null){
				key = (String) params.get("key");
				pDir = (String) params.get("path_dir");
				
			}
			
			String newsPath = FileUtils.getFileUrl(pDir, key);
			
			detail = (Cover) FileUtils.unserializeObject(newsPath);
			
			if (detail == null) {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
				return;
			}
			// The result is added to the caller's own params map, so the listener also gets "key"
			// and "path_dir", and the caller's map is changed. A new map is made only when params
			// was null.
			if(params == null) {
				params = new HashMap<String, Object>();
			}
			params.put("detail_by_file", detail);
			resultListener.onFinish(params);
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}
	
	
}

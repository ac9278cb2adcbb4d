/*
 * Serializes the Ask under "detail_by_web" to the file FileUtils.getFileUrl names from "path_dir"
 * and "key". The listener is never called.
 */
package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Ask;
import com.cyvavel.utils.FileUtils;

import java.util.Map;

public class SaveAskDetailByFile extends BaseFileAction {
	
	private String key;
	private String pDir;
	private Ask detail;

	@Override
	public void onExecute(Context context,Map<String, Object> params, IResultListener resultListener) {
		try {
			if(params != null){
				pDir = (String) params.get("path_dir");
				key = (String) params.get("key");
				detail = (Ask) params.get("detail_by_web");
			}
			// A null detail writes nothing. With null params, detail still holds any Ask from an
			// earlier call on this instance.
			if (detail != null) {
				String newsPath = FileUtils.getFileUrl(pDir, key);
				FileUtils.serializeObject(newsPath, detail);
			}
			
		} catch (Exception e) {
			
		}
	}
	
	
}

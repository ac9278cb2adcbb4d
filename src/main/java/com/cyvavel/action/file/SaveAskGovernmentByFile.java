/*
 * Writes the AskGovernment list under "news_list_by_web" to the file named from "path_dir" and
 * "key", after calling FileUtils.delAllFiles on that directory's path. The listener is never
 * called.
 */
package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.AskGovernment;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

public class SaveAskGovernmentByFile extends BaseFileAction {
	
	private String key;
	private String pDir;
	private ArrayList<AskGovernment> imageList;

	@Override
	public void onExecute(Context context,Map<String, Object> params, IResultListener resultListener) {
		try {
			if(params != null){
				pDir = (String) params.get("path_dir");
				key = (String) params.get("key");
				imageList = (ArrayList<AskGovernment>) params.get("news_list_by_web");
			}
			// A list that CheckUtils.isEmptyList rejects leaves the disk unchanged, so the earlier
			// file stays readable.
			if (!CheckUtils.isEmptyList(imageList)) {
				String path = FileUtils.getDirUrl(pDir);
				// This runs before serializeObject, so whatever delAllFiles removes cannot include
				// the file written next.
				FileUtils.delAllFiles(path);
				String newsPath = FileUtils.getFileUrl(pDir, key);
				FileUtils.serializeObject(newsPath, imageList);
			}
			
		} catch (Exception e) {
			
		}
	}
	
	
}

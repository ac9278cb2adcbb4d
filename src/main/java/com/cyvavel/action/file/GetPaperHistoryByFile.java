/*
 * Reads a serialized PaperHistory list from the file FileUtils.getFileUrl names from "path_dir"
 * and "key", and reports it under "news_list_by_file". A list that CheckUtils.isEmptyList rejects,
 * or any exception, gives SHOW_DATA_EMPTY.
 */
package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.PaperHistory;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetPaperHistoryByFile extends BaseFileAction{
	
	private String key;
	private String pDir;
	private ArrayList<PaperHistory> historyList;

	@Override
	public void onExecute(Context context,Map<String, Object> params, IResultListener resultListener) {
		try {
			if(params != null){
				key = (String) params.get("key");
				pDir = (String) params.get("path_dir");
				
			}
			
			String newsPath = FileUtils.getFileUrl(pDir,key);
			
			// The element type is unchecked here. Only a stored object that is not an ArrayList
			// throws, and that lands in the catch.
			historyList = (ArrayList<PaperHistory>) FileUtils.unserializeObject(newsPath);
			
			if (CheckUtils.isEmptyList(historyList)) {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
				return;
			}
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("news_list_by_file", historyList);
			resultListener.onFinish(result);
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}
	
	
}

/*
 * Loads one page of serialized NewsGroup objects from the file FileUtils.getFileUrl names from
 * "path_dir" plus key and page number. It reports the page under "news_list_by_file", or
 * SHOW_DATA_EMPTY when the list is empty or on any exception.
 */
package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetNewsListByFile extends BaseFileAction {
	
	private String key;
	private int pageNum;
	private String pDir;
	private ArrayList<NewsGroup> newsList;

	@Override
	public void onExecute(Context context,Map<String, Object> params, IResultListener resultListener) {
		try {
			if(params != null){
				key = (String) params.get("key");
				// Unboxing a missing "page_num" throws NullPointerException, which the catch
				// reports as SHOW_DATA_EMPTY.
				pageNum = (Integer) params.get("page_num");
				pDir = (String) params.get("path_dir");
				
			}
			
			// For example, key "news" with page 2 gives the name "news_2".
			String newsPath = FileUtils.getFileUrl(pDir, key + "_" + pageNum);
			
			newsList = (ArrayList<NewsGroup>) FileUtils.unserializeObject(newsPath);
			
			if (CheckUtils.isEmptyList(newsList)) {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
				return;
			}
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("news_list_by_file", newsList);
			resultListener.onFinish(result);
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}
	
	
}

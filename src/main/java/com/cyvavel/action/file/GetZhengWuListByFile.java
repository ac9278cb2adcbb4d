/*
 * Loads one page of serialized ZhengWuGroup objects from the file FileUtils.getFileUrl names from
 * "path_dir" plus a prefix and page number. It reports the page under "news_zhengwu_by_file", or
 * SHOW_DATA_EMPTY when the list is empty or on any exception.
 */
package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.ZhengWuGroup;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetZhengWuListByFile extends BaseFileAction {
	
	private String key;
	private int pageNum;
	private String pDir;
	private ArrayList<ZhengWuGroup> zhengwuList;

	@Override
	public void onExecute(Context context,Map<String, Object> params, IResultListener resultListener) {
		try {
			if(params != null){
				// The prefix comes from "type", not from "key" as in the other paged readers. For
				// example, type "zw" with page 1 gives "zw_1".
				key = (String) params.get("type");
				pageNum = (Integer) params.get("page_num");
				pDir = (String) params.get("path_dir");
				
			}
			
			
			
			String newsPath = FileUtils.getFileUrl(pDir, key + "_" + pageNum);
			
			zhengwuList = (ArrayList<ZhengWuGroup>) FileUtils.unserializeObject(newsPath);
			
			if (CheckUtils.isEmptyList(zhengwuList)) {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
				return;
			}
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("news_zhengwu_by_file", zhengwuList);
			resultListener.onFinish(result);
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}
	
	
}

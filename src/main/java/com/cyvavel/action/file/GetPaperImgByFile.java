/*
 * Reads a serialized PaperImage list from the file FileUtils.getFileUrl names from "path_dir",
 * "key" and the "page_num" text, and reports it under "news_list_by_file". An empty list or any
 * exception gives SHOW_DATA_EMPTY.
 */
package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.PaperImage;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetPaperImgByFile extends BaseFileAction{
	
	private String key;
	private String pDir;
	private ArrayList<PaperImage> imageList;
	private String date;

	@Override
	public void onExecute(Context context,Map<String, Object> params, IResultListener resultListener) {
		try {
			if(params != null){
				key = (String) params.get("key");
				pDir = (String) params.get("path_dir");
				// Read as a String, unlike the int page numbers in the other paged readers. An
				// Integer stored here throws ClassCastException, which is caught as a failure.
				date = (String) params.get("page_num");
			}
			
			// For example, key "img" with "page_num" "5" gives "img_5". A missing value gives
			// "img_null".
			String newsPath = FileUtils.getFileUrl(pDir,key + "_" + date);
			
			imageList = (ArrayList<PaperImage>) FileUtils.unserializeObject(newsPath);
			
			if (CheckUtils.isEmptyList(imageList)) {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
				return;
			}
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("news_list_by_file", imageList);
			resultListener.onFinish(result);
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}
	
	
}

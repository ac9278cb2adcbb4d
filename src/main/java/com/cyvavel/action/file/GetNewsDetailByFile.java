/*
 * Reads a serialized String from the file FileUtils.getFileUrl names from "path_dir" and
 * "news_detail" followed by "type", and reports it under "detail_by_file". Null or empty text, or
 * any exception, gives SHOW_DATA_EMPTY.
 */
package com.cyvavel.action.file;

import android.content.Context;
import android.text.TextUtils;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

public class GetNewsDetailByFile extends BaseFileAction {
	
	private String type;
	private String pDir;
	private String detail;

	@Override
	public void onExecute(Context context,Map<String, Object> params, IResultListener resultListener) {
		try {
			if(params != null){
				type = (String) params.get("type");
				pDir = (String) params.get("path_dir");
				
			}
			
			// For example, type "3" gives "news_detail3". A null type gives "news_detailnull"
			// through string concatenation.
			String newsPath = FileUtils.getFileUrl(pDir, "news_detail" + type);
			
			detail = (String) FileUtils.unserializeObject(newsPath);
			
			if (TextUtils.isEmpty(detail)) {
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

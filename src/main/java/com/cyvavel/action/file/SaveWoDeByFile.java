package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Question;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Caches one page of "my questions" in the file GetWoDeListByFile reads: path_dir / key + "_" + page_num.
 */
public class SaveWoDeByFile extends BaseFileAction {

	private String key;
	private int pageNum;
	private String pDir;
	private ArrayList<Question> list;

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		try {
			if (params != null) {
				key = (String) params.get("key");
				pageNum = (Integer) params.get("page_num");
				pDir = (String) params.get("path_dir");
				list = (ArrayList<Question>) params.get("wode_list_by_web");
			}
			if (!CheckUtils.isEmptyList(list)) {
				FileUtils.serializeObject(FileUtils.getFileUrl(pDir, key + "_" + pageNum), list);
			}
		} catch (Exception e) {

		}
	}
}

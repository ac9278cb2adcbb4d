package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.ZhengWuGroup;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Caches one page of the government-hall groups in the file that GetZhengWuListByFile reads:
 * path_dir / type + "_" + page_num.
 */
public class SaveZhengWuByFile extends BaseFileAction {

	private String type;
	private int pageNum;
	private String pDir;
	private ArrayList<ZhengWuGroup> zhengwuList;

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		try {
			if (params != null) {
				type = (String) params.get("type");
				pageNum = (Integer) params.get("page_num");
				pDir = (String) params.get("path_dir");
				zhengwuList = (ArrayList<ZhengWuGroup>) params.get("zhengwu_list_by_web");
			}
			if (!CheckUtils.isEmptyList(zhengwuList)) {
				FileUtils.serializeObject(FileUtils.getFileUrl(pDir, type + "_" + pageNum), zhengwuList);
			}
		} catch (Exception e) {

		}
	}
}

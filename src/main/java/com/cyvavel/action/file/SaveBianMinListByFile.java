package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.ZhengWuGroup;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;

import java.util.List;
import java.util.Map;

/**
 * Caches the services menu in path_dir / key + "_" + page_num, the file BianMinFuWuActivity reads
 * back; a null or empty list leaves the cache as it was.
 */
public class SaveBianMinListByFile extends BaseFileAction {

	private String key;
	private int pageNum;
	private String pDir;
	private List<ZhengWuGroup> bianminList;

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		try {
			if (params != null) {
				key = (String) params.get("key");
				pageNum = (Integer) params.get("page_num");
				pDir = (String) params.get("path_dir");
				bianminList = (List<ZhengWuGroup>) params.get("bianmin_list_by_web");
			}
			if (!CheckUtils.isEmptyList(bianminList)) {
				FileUtils.serializeObject(FileUtils.getFileUrl(pDir, key + "_" + pageNum), bianminList);
			}
		} catch (Exception e) {

		}
	}
}

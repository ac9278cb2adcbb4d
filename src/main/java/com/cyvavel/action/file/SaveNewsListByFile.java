/*
 * Writes one page of a keyed news list to disk. Page 0 starts a fresh series, so before writing
 * it, every file of that key is removed. Later pages are then added beside it one by one.
 */
package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.controller.IResultListener;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Saves one page of a list ("news_list_by_web") to the file GetNewsListByFile reads:
 * path_dir / key + "_" + page_num. A new first page drops the key's later pages, which belong to the
 * list before it. An empty list leaves the files as they are. No callback.
 */
public class SaveNewsListByFile extends BaseFileAction {

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		// Only a non-empty list reaches the delete and write steps below.
		List<?> list = (List<?>) params.get("news_list_by_web");
		if (CheckUtils.isEmptyList(list)) {
			return;
		}
		String key = (String) params.get("key");
		Integer pageNum = (Integer) params.get("page_num");
		String pDir = (String) params.get("path_dir");
		// Page 0 means the list was loaded again from its start. Cached pages 1, 2 and so on may
		// no longer follow it, so they are dropped.
		if (pageNum == 0) {
			// listFiles returns null when the directory does not exist yet. The loop condition
			// stops at once in that case.
			File[] files = new File(FileUtils.getDirUrl(pDir)).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				// The prefix match removes page 0's own old file as well. For example, key
				// "tagId3" removes "tagId3_0" and "tagId3_1", and then "tagId3_0" is written again
				// below.
				if (files[i].getName().startsWith(key + "_")) {
					files[i].delete();
				}
			}
		}
		// For example, key "tagId3" with page 1 writes the file "tagId3_1" inside path_dir.
		FileUtils.serializeObject(FileUtils.getFileUrl(pDir, key + "_" + pageNum), list);
	}
}

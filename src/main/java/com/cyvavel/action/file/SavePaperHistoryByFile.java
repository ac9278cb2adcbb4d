package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.controller.IResultListener;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Writes a list (paper issue history, or the inquiry area's forum lists) to one file per key,
 * {@code path_dir/key}: the file GetPaperHistoryByFile and GetAskGovernmentByFile read back.
 * An empty or missing list leaves the file as it is.
 */
public class SavePaperHistoryByFile extends BaseFileAction {

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		try {
			if (params == null) {
				return;
			}
			String pDir = (String) params.get("path_dir");
			String key = (String) params.get("key");
			ArrayList<?> list = (ArrayList<?>) params.get("news_list_by_web");
			if (!CheckUtils.isEmptyList(list)) {
				FileUtils.serializeObject(FileUtils.getFileUrl(pDir, key), list);
			}
		} catch (Exception e) {
		}
	}
}

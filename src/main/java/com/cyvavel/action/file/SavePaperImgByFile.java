package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.PaperImage;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Writes one issue's page images to {@code path_dir/key_date} ("page_num" holds the date as a
 * String), the file GetPaperImgByFile reads back.
 */
public class SavePaperImgByFile extends BaseFileAction {

	@SuppressWarnings("unchecked")
	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		try {
			if (params == null) {
				return;
			}
			String pDir = (String) params.get("path_dir");
			String key = (String) params.get("key");
			String date = (String) params.get("page_num");
			ArrayList<PaperImage> imageList = (ArrayList<PaperImage>) params.get("news_list_by_web");
			if (!CheckUtils.isEmptyList(imageList)) {
				FileUtils.serializeObject(FileUtils.getFileUrl(pDir, key + "_" + date), imageList);
			}
		} catch (Exception e) {
		}
	}
}

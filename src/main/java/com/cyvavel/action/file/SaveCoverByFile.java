package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Cover;
import com.cyvavel.utils.FileUtils;

import java.util.Map;

/**
 * Saves the cover fetched from the web ("detail_by_web") to the file GetCoverByFile reads at the
 * next start: path_dir / key. No callback.
 */
public class SaveCoverByFile extends BaseFileAction {

	/**
	 * Serializes the whole Cover object to one file. When no cover came back, nothing is written,
	 * so the previously saved cover stays readable.
	 */
	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		Cover cover = (Cover) params.get("detail_by_web");
		if (cover == null) {
			return;
		}
		String key = (String) params.get("key");
		String pDir = (String) params.get("path_dir");
		// The file name is the key itself, with no page suffix. One key therefore maps to exactly
		// one cover file.
		FileUtils.serializeObject(FileUtils.getFileUrl(pDir, key), cover);
	}
}

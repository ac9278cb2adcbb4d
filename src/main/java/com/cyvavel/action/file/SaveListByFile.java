/*
 * Shared writer behind the Save*ByFile subclasses, each of which only picks three settings.
 * onExecute reads the list and the name from the parameter map, appends the page suffix when
 * paging is on, and serializes the list to path_dir.
 */
package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.controller.IResultListener;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;

import java.util.List;
import java.util.Map;

/**
 * Writes the list given under one parameter to path_dir / name, the name being the value of
 * another parameter, followed by "_" + page_num for a paged list. A null or empty list leaves the
 * file as it is. No callback.
 */
abstract class SaveListByFile extends BaseFileAction {

	/**
	 * Parameter whose value becomes the file name, such as "key" or "type".
	 */
	private final String nameParam;
	/**
	 * Parameter that holds the list to write.
	 */
	private final String listParam;
	/**
	 * When true, "_" plus the page_num value is appended to the name.
	 */
	private final boolean paged;

	SaveListByFile(String nameParam, String listParam, boolean paged) {
		this.nameParam = nameParam;
		this.listParam = listParam;
		this.paged = paged;
	}

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		try {
			// A null map ends the call before any lookup.
			if (params == null) {
				return;
			}
			// A value that is not a List fails this cast. The exception is caught below, so the
			// call simply ends with nothing written.
			List<?> list = (List<?>) params.get(listParam);
			// A null or empty list skips the write, so an empty server page never overwrites a
			// cached one.
			if (!CheckUtils.isEmptyList(list)) {
				String name = (String) params.get(nameParam);
				if (paged) {
					// The suffix is built by string concatenation, so page_num may be an Integer
					// or a String. For example, key "abc" with page 2 gives "abc_2", and key "abc"
					// with date "20150301" gives "abc_20150301".
					name += "_" + params.get("page_num");
				}
				FileUtils.serializeObject(FileUtils.getFileUrl((String) params.get("path_dir"), name), list);
			}
		} catch (Exception e) {
		}
	}
}

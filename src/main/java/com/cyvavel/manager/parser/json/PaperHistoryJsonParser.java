/*
 * Binds a bare JSON array to a list of PaperHistory with Gson. getObjectList delegates to
 * getParse, which swallows every parse error and returns null.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvavel.entry.PaperHistory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 往期报纸Json解析器
 */
public class PaperHistoryJsonParser extends BaseJsonParser {

	@Override
	public List<PaperHistory> getObjectList(String json) {
		List<PaperHistory> newsList = getParse(json);
		return newsList;
	}
	
	public List<PaperHistory> getParse(String json) {
		ArrayList<PaperHistory> lists = null;
		try {
			Gson gson = new Gson();
			// The TypeToken keeps the PaperHistory element type at runtime, so Gson builds
			// PaperHistory objects rather than maps.
			Type listType = new TypeToken<ArrayList<PaperHistory>>(){}.getType();
			lists = gson.fromJson(json, listType);
		} catch (Exception e) {

		}

		// This is null for null, empty or malformed input.
		return lists;
	}
}

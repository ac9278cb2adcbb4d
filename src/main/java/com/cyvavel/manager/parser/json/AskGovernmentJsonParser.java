/*
 * Binds a bare JSON array to a list of AskGovernment with Gson. getObjectList delegates to
 * getParse, which swallows any parse error and returns null.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvavel.entry.AskGovernment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Ask Json解析器
 */
public class AskGovernmentJsonParser extends BaseJsonParser {

	@Override
	public List<AskGovernment> getObjectList(String json) {
		List<AskGovernment> newsList = getParse(json);
		return newsList;
	}
	
	public List<AskGovernment> getParse(String json) {
		ArrayList<AskGovernment> lists = null;
		try {
			Gson gson = new Gson();
			// The TypeToken keeps the AskGovernment element type, so Gson creates real
			// AskGovernment objects rather than maps.
			Type listType = new TypeToken<ArrayList<AskGovernment>>(){}.getType();
			lists = gson.fromJson(json, listType);
		} catch (Exception e) {

		}

		// This is null on malformed, empty or null input.
		return lists;
	}
}

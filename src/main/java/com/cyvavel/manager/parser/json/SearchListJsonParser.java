/*
 * Binds the "data" array of a reply to a list of SearchListEntry with Gson. getObjectList
 * delegates to getParser, which returns null when the reply or its data cannot be parsed.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvavel.entry.SearchListEntry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 搜索结果Json解析器
 */
public class SearchListJsonParser extends BaseJsonParser {


	@Override
	public List<SearchListEntry> getObjectList(String json) {
		ArrayList<SearchListEntry> lists = getParser(json);
		return lists;
	}



	private ArrayList<SearchListEntry> getParser(String json) {
		ArrayList<SearchListEntry> lists=null;

		try {
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject contentObject = (JSONObject) jsonParser.nextValue();
			// optString turns the nested array back into JSON text for Gson. If "data" is missing,
			// Gson gets an empty string and returns null.
			String data=contentObject.optString("data");
			Gson gson = new Gson();
			// The TypeToken keeps the element type, so the list holds SearchListEntry objects
			// rather than maps.
			Type listType = new TypeToken<ArrayList<SearchListEntry>>(){}.getType();
			lists = gson.fromJson(data, listType);
		} catch (Exception e) {
		}
		
		return lists;
	}
}

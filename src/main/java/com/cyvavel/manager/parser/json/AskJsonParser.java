/*
 * Parses Ask data with Gson in two shapes. getObjectList expects a bare JSON array and yields a
 * list of Ask. getObject expects a single JSON object and yields one Ask. Both swallow parse
 * errors and return null.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvavel.entry.Ask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Ask Json解析器
 */
public class AskJsonParser extends BaseJsonParser {

	@Override
	public List<Ask> getObjectList(String json) {
		List<Ask> newsList = getParse(json);
		return newsList;
	}
	
	public List<Ask> getParse(String json) {
		ArrayList<Ask> lists = null;
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<ArrayList<Ask>>(){}.getType();
			// If the text is a single object rather than an array, Gson throws, and the method
			// returns null.
			lists = gson.fromJson(json, listType);
		} catch (Exception e) {

		}

		return lists;
	}

	@Override
	public Object getObject(String json) {
		Ask ask = getParseObject(json);
		return ask;
	}
	
	public Ask getParseObject(String json) {
		Ask lists = null;
		try {
			Gson gson = new Gson();
			// This needs a top-level object. Passing an array makes Gson throw, and the result is
			// null.
			lists = gson.fromJson(json, Ask.class);
		} catch (Exception e) {

		}

		return lists;
	}
}

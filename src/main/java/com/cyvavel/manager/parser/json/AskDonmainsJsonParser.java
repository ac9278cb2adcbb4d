/*
 * Binds a JSON array directly to a list of AskDomains with Gson, without unwrapping any envelope.
 * getObjectList delegates to getParse, which returns null for null, empty or malformed text.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvavel.entry.AskDomains;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Ask Json解析器
 */
public class AskDonmainsJsonParser extends BaseJsonParser {

	@Override
	public List<AskDomains> getObjectList(String json) {
		List<AskDomains> newsList = getParse(json);
		return newsList;
	}
	
	public List<AskDomains> getParse(String json) {
		ArrayList<AskDomains> lists = null;
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic element type at runtime. Without
			// it Gson would build maps instead of AskDomains objects.
			Type listType = new TypeToken<ArrayList<AskDomains>>(){}.getType();
			lists = gson.fromJson(json, listType);
		} catch (Exception e) {

		}

		// This is still null if Gson threw, because the exception is swallowed silently.
		return lists;
	}
}

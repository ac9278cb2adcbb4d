/*
 * Reduces the "data" array of a reply to a list of strings. getParse binds "data" to Area objects
 * with Gson and returns null on any failure. getObjectList then takes each Area's newsid in order.
 * For example, two areas with newsid "11" and "12" give ["11", "12"].
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvavel.entry.Area;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class UserCityJsonParser extends BaseJsonParser {

	@Override
	public List<String> getObjectList(String json) {
		List<Area> Entry = getParse(json);
		// getParse returns null on any parse failure, so an empty list is returned in that case.
		if (Entry == null) {
			return new ArrayList<String>();
		}
		int len= Entry.size();
		List<String> arrList= new ArrayList<String>();
		for(int i=0;i<len;i++){
			// Whatever getNewsid returns is added as is, including null. The output therefore has
			// one entry per Area, in the same order.
			arrList.add(Entry.get(i).getNewsid());
		}
		return arrList;
	}
	
	public List<Area> getParse(String json) {
		ArrayList<Area> Entry = null;
		try {
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject contentObject = (JSONObject) jsonParser.nextValue();
			Gson gson = new Gson();
			// A missing "data" gives an empty string and Gson returns null. getObjectList then
			// returns an empty list.
			String data = contentObject.optString("data");
			Type listType = new TypeToken<ArrayList<Area>>(){}.getType();
			Entry = gson.fromJson(data, listType);
		} catch (Exception e) {

		}
		return Entry;
	}
}

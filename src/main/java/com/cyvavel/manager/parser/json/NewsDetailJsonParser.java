/*
 * Binds the "data" member of a reply to a NewsDetail with Gson. getObject delegates to getParse,
 * which returns null on any parse failure.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.cyvavel.entry.NewsDetail;
import com.cyvavel.entry.Result;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 新闻详情
 */
public class NewsDetailJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String json) {
		NewsDetail newsDetail = getParse(json);
		return newsDetail;
	}
	
	public NewsDetail getParse(String json) {
		NewsDetail newsDetail = null;
		try {
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject contentObject = (JSONObject) jsonParser.nextValue();
			String result = contentObject.optString("result");
			Gson gson = new Gson();
			Result user = gson.fromJson(result, Result.class);
			// When "data" is absent, optString gives an empty string and Gson then returns null.
			result=contentObject.optString("data");
			newsDetail = gson.fromJson(result, NewsDetail.class);
		} catch (Exception e) {

		}
		return newsDetail;
	}
}

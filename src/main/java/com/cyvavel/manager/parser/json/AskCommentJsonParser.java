/*
 * Takes the "data" member of a JSON reply and binds it to an AskCommentGroup with Gson. getObject
 * delegates to getParser, which tokenizes the text with org.json and treats the first value as an
 * object. getParser returns null on any failure.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.cyvavel.entry.AskCommentGroup;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Ask 评论 Json解析器
 */
public class AskCommentJsonParser extends BaseJsonParser {

	@Override
	public AskCommentGroup getObject(String json) {
		AskCommentGroup ask = getParser(json);
		return ask;
	}
	
	private AskCommentGroup getParser(String json) {
		AskCommentGroup lists = null;
		try {
			JSONTokener jsonParser = new JSONTokener(json);
			// If the top-level value is an array or a primitive, this cast throws
			// ClassCastException, and the catch turns it into null.
			JSONObject contentObject = (JSONObject) jsonParser.nextValue();
			
			// When "data" is missing, optString gives an empty string. Gson then returns null, so
			// the method returns null.
			String data = contentObject.optString("data");
			Gson gson = new Gson();
			lists = gson.fromJson(data, AskCommentGroup.class);
		} catch (Exception e) {
			lists = null;
		}

		return lists;
	}
}

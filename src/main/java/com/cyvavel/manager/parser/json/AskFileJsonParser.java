/*
 * Binds the whole JSON text to one AskFile with Gson. getObject delegates to getParse, which
 * returns null for null, empty or malformed input.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.cyvavel.entry.AskFile;

/**
 * 发起提问with Json解析器
 */
public class AskFileJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String json) {
		AskFile newsDetail = getParse(json);
		return newsDetail;
	}
	
	public AskFile getParse(String json) {
		AskFile newsDetail = null;
		try {
			Gson gson = new Gson();
			// Unknown JSON fields are ignored by Gson, and fields that are absent keep their
			// default values.
			newsDetail = gson.fromJson(json, AskFile.class);
		} catch (Exception e) {

		}
		return newsDetail;
	}
}

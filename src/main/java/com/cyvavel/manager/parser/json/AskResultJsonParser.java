/*
 * Reads only the "code" member of a JSON reply and returns it as a String. getObject delegates to
 * getParser, which returns null when the text cannot be parsed as an object.
 */
package com.cyvavel.manager.parser.json;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Ask result
 */
public class AskResultJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String json) {
		String ask = getParser(json);
		return ask;
	}
	
	private String getParser(String json) {
		String code = null;
		try {
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject contentObject = (JSONObject) jsonParser.nextValue();
			// optString converts non-string values, so a numeric code 0 comes back as "0". A
			// missing "code" gives an empty string, not null.
			code = contentObject.optString("code");
		} catch (Exception e) {
			code = null;
		}

		return code;
	}
}

/*
 * Turns the "data" member of a reply into a String array by editing the text, not by parsing it as
 * JSON. getObject delegates to getParser, which returns null on parse failure or empty data.
 */
package com.cyvavel.manager.parser.json;

import com.cyvavel.utils.CheckUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

public class KeywordJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String json) {
		String[] result = getParser(json);
		return result;
	}
	
	private String[] getParser(String json) {
		String[] keyWord = null;
		try {
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject contentObject = (JSONObject) jsonParser.nextValue();
			String result = contentObject.optString("data");
			// When CheckUtils reports the data text as empty, null is returned instead of an
			// array.
			if(CheckUtils.isEmptyStr(result)){
				return null;
			}else{
				// Example: ["a","b"] first becomes "a","b" here and then a,b on the next line, and
				// split gives {"a","b"}. Brackets and quotes are removed wherever they appear,
				// including inside values. An empty array [] ends up as a one-element array
				// holding "".
				result = result.replace("[", "").replace("]", "");
				result = result.replace("\"", "");
				keyWord = result.split(",");
			}
		} catch (Exception e) {
			keyWord = null;
		}

		return keyWord;
	}
}

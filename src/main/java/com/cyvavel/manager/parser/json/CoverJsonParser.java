/*
 * Parses a cover reply. The "result" member holds a status Result and the "data" member holds the
 * cover. For codes "0" and "2", the Result timestamp is stored in preferences under the key passed
 * to the constructor. Code "2" yields a placeholder Cover titled "offline", and code "0" yields
 * the Cover bound from "data". Any other code, a missing result or a parse error yields null.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.cyvavel.base.App;
import com.cyvavel.entry.Cover;
import com.cyvavel.entry.Result;
import com.cyvavel.utils.PreferenceUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CoverJsonParser extends BaseJsonParser {

	/**
	 * This is the preference key under which the reply timestamp is saved.
	 */
	private String key;
	
	public CoverJsonParser(String key){
		this.key=key;
	}
	
	@Override
	public Object getObject(String json) {
		Cover cover = getParser(json);
		return cover;
	}
	
	private Cover getParser(String json) {
		Cover cover = null;
		try {
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject contentObject = (JSONObject) jsonParser.nextValue();
			String result = contentObject.optString("result");
			Gson gson = new Gson();
			Result user = gson.fromJson(result, Result.class);
			if (user == null) {
				return null;
			} else {
				// "0" 返回封面数据，"2" 表示封面已下线
				String code = user.getCode();
				// The non-short-circuit | evaluates both comparisons, but the outcome is the same
				// as with ||. The timestamp is saved before the branch, so it is also recorded for
				// code "2".
				if ("0".equals(code) | "2".equals(code)) {
					PreferenceUtils.saveStringPreference(key, user.getTimestamp(), App.getInstance());
					if ("2".equals(code)) {
						cover = new Cover();
						// This Cover carries only the title "offline". Every other field keeps its
						// default value.
						cover.setTitle("offline");
						return cover;
					} else {
						result = contentObject.optString("data");
						cover = gson.fromJson(result, Cover.class);
						return cover;
					}
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			cover = null;
		}

		return cover;
	}
}

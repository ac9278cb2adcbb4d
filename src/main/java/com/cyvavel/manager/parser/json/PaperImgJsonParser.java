/*
 * Binds a bare JSON array to a list of PaperImage with Gson. getObjectList delegates to getParse,
 * which returns null on any parse error.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvavel.entry.PaperImage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 报纸图片Json解析器
 */
public class PaperImgJsonParser extends BaseJsonParser {

	@Override
	public List<PaperImage> getObjectList(String json) {
		List<PaperImage> newsList = getParse(json);
		return newsList;
	}
	
	public List<PaperImage> getParse(String json) {
		ArrayList<PaperImage> lists = null;
		try {
			Gson gson = new Gson();
			Type listType = new TypeToken<ArrayList<PaperImage>>(){}.getType();
			// A top-level object instead of an array makes Gson throw, and the catch then leaves
			// the result null.
			lists = gson.fromJson(json, listType);
		} catch (Exception e) {

		}

		return lists;
	}
}

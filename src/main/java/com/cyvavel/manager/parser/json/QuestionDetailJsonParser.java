/*
 * Binds the whole JSON text to one QuestionDetail with Gson. getObject delegates to getParse,
 * which prints any failure and returns null.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvavel.entry.QuestionDetail;

import java.lang.reflect.Type;

/**
 * 问题详情Json解析器
 */
public class QuestionDetailJsonParser extends BaseJsonParser {

	@Override
	public QuestionDetail getObject(String json) {
		QuestionDetail qd = getParse(json);
		return qd;
	}
	
	public QuestionDetail getParse(String json) {
		QuestionDetail lists = null;
		try {
			Gson gson = new Gson();
			// For a non-generic class, this TypeToken gives the same Type as QuestionDetail.class.
			Type listType = new TypeToken<QuestionDetail>(){}.getType();
			lists = gson.fromJson(json, listType);
		} catch (Exception e) {
			e.printStackTrace();
			lists = null;
		}

		return lists;
	}
}

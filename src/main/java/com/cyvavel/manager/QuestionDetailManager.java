/*
 * Fetches one question's detail through a lazily created shared instance, handing the request to
 * the inherited getWebObj with a QuestionDetailJsonParser and casting the result.
 */
package com.cyvavel.manager;

import com.cyvavel.entry.QuestionDetail;
import com.cyvavel.manager.parser.json.QuestionDetailJsonParser;

import java.util.Map;

/**
 * Question Detail manager
 * 
 */
public class QuestionDetailManager extends BaseManager {

	private static QuestionDetailManager manager = null;

	public synchronized static QuestionDetailManager getInstance() {

		if (manager == null) {
			manager = new QuestionDetailManager();
		}
		return manager;
	}

	/**
	 * Failures from the request or the parser are rethrown unchanged.
	 */
	public QuestionDetail getQuestionDetailByWeb(String url,
			Map<String, String> params, String httpType) throws Exception {
		try {
			QuestionDetail qd = (QuestionDetail) getWebObj(url, params,
					httpType, new QuestionDetailJsonParser());
			return qd;
		} catch (Exception e) {
			throw e;
		}
	}
}

/*
 * Submits feedback to a caller-given URL with the given params and HTTP method, then reports
 * success as the "result" boolean in the JSON reply. Callers share one instance from getInstance.
 */
package com.cyvavel.manager;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 意见反馈管理类
 * 
 */
public class FeedBackManager extends BaseManager {
	private static FeedBackManager manager = null;

	public static synchronized FeedBackManager getInstance() {
		if (manager == null) {
			manager = new FeedBackManager();
		}
		return manager;
	}

	/**
	 * 提交意见和建议
	 * 
	 * @param url
	 * @param params
	 * @param method
	 * @return
	 * @throws Exception
	 */
	public boolean submitFeedBackMsg(String url, Map<String, String> params,
			String method) throws Exception {
		try {
			String result = getJsonStr(url, params, method);
			JSONTokener jsonTokener = new JSONTokener(result);
			// A reply that is not a JSON object throws ClassCastException, and network or parse
			// errors are rethrown as is. A missing or non-boolean "result" makes optBoolean return
			// false.
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			boolean flag = jsonObject.optBoolean("result", false);
			return flag;
		} catch (Exception e) {
			throw e;
		}
	}
}

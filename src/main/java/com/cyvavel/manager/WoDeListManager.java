/*
 * Fetches a list of Question objects from the web through one lazily created shared instance.
 * getWoDeListByWeb passes the url, request parameters and httpType to the inherited getWebList
 * along with a new WoDeListJsonParser, then casts the result. Any exception reaches the caller
 * unchanged.
 */
package com.cyvavel.manager;

import com.cyvavel.entry.Question;
import com.cyvavel.manager.parser.json.WoDeListJsonParser;

import java.util.List;
import java.util.Map;

/*
 *获取我的提问列表数据
 * */
public class WoDeListManager extends BaseManager {

	private static WoDeListManager manager = null;
	
	public WoDeListManager(){}

	/**
	 * Creates the shared instance on the first call. It is synchronized so that two threads
	 * calling at the same moment cannot both create one. The constructor is public, so separate
	 * instances can still be made.
	 */
	public static synchronized WoDeListManager getInstance() {
		if (manager == null) {
			manager = new WoDeListManager();
		}
		return manager;
	}
	
	/**
	 * 获取我提出的问题
	 * @param url
	 * @param map
	 * @param httpType
	 * @return
	 * @throws Exception
	 */
	public List<Question> getWoDeListByWeb(String url,Map<String, String> map,String httpType) throws Exception {
		List<Question> questionList = null;
		try {
			// The cast is unchecked. The element type depends on what the parser builds, and a
			// fresh parser is created on every call.
			questionList = (List<Question>) super.getWebList(url, map, httpType, new WoDeListJsonParser());
		} catch (Exception e) {
			// Rethrowing means a failure never shows up as a null return.
			throw e;
		}
		return questionList;
	}
}

/*
 * Loads a news list through the shared singleton, passing the request to the inherited getWebList
 * with a NewsListJsonParser.
 */
package com.cyvavel.manager;

import com.cyvavel.entry.NewsGroup;
import com.cyvavel.manager.parser.json.NewsListJsonParser;

import java.util.List;
import java.util.Map;

/**
 * 新闻列表manager
 */
public class NewsListManager extends BaseManager {

	private static NewsListManager manager = null;

	public synchronized static NewsListManager getInstance() {

		if (manager == null) {
			manager = new NewsListManager();
		}
		return manager;
	}

	/**
	 * isTimeFirst goes to the parser unchanged; request and parse failures reach the caller.
	 */
	public List<NewsGroup> getNewsListByWeb(String url,
			Map<String, String> params, String httpType, String isTimeFirst)
			throws Exception {
		try {
			return (List<NewsGroup>) getWebList(url, params, httpType,
					new NewsListJsonParser(isTimeFirst));
		} catch (Exception e) {
			throw e;
		}
	}
}

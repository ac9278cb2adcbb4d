/*
 * Fetches paper page images and paper history lists through one lazily created shared instance;
 * each method hands the URL, parameters and HTTP type to the inherited getWebList with its own
 * parser and casts the list it returns.
 */
package com.cyvavel.manager;

import com.cyvavel.entry.PaperHistory;
import com.cyvavel.entry.PaperImage;
import com.cyvavel.manager.parser.json.PaperHistoryJsonParser;
import com.cyvavel.manager.parser.json.PaperImgJsonParser;

import java.util.List;
import java.util.Map;

/**
 * Paper manager
 */
public class PaperManager extends BaseManager {

	private static PaperManager manager = null;

	public synchronized static PaperManager getInstance() {

		if (manager == null) {
			manager = new PaperManager();
		}
		return manager;
	}

	/**
	 * Failures from the request or the parser are rethrown to the caller.
	 */
	public List<PaperImage> getPaperImgByWeb(String url,
			Map<String, String> params, String httpType) throws Exception {
		try {
			return (List<PaperImage>) getWebList(url, params, httpType,
					new PaperImgJsonParser());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Same path as getPaperImgByWeb, with the history parser.
	 */
	public List<PaperHistory> getPaperHistoryByWeb(String url,
			Map<String, String> params, String httpType) throws Exception {
		try {
			return (List<PaperHistory>) getWebList(url, params, httpType,
					new PaperHistoryJsonParser());
		} catch (Exception e) {
			throw e;
		}
	}
}

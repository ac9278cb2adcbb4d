/*
 * Singleton that fetches a list of ZhengWuGroup items: getBianMinListByWeb sends the URL, params
 * and HTTP method through BaseManager's getWebList with ZhengWuListJsonParser and rethrows any
 * exception to the caller.
 */
package com.cyvavel.manager;

import com.cyvavel.entry.ZhengWuGroup;
import com.cyvavel.manager.parser.json.ZhengWuListJsonParser;

import java.util.List;
import java.util.Map;

public class BianMinListManager extends BaseManager {
	private static BianMinListManager manager = null;

	public static synchronized BianMinListManager getInstance() {
		if (manager == null) {
			manager = new BianMinListManager();
		}
		return manager;
	}

	public List<ZhengWuGroup> getBianMinListByWeb(String url,
			Map<String, String> params, String type) throws Exception {
		try {
			List<ZhengWuGroup> newsList = (List<ZhengWuGroup>) getWebList(url,
					params, type, new ZhengWuListJsonParser());
			
			return newsList;

		} catch (Exception e) {
			throw e;
		}

	}

}

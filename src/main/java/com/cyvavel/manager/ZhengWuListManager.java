/*
 * Fetches a list of ZhengWuGroup objects from the web through one lazily created shared instance.
 * getZhengWuListByWeb hands the url, parameters and httpType to the inherited getWebList with a
 * new ZhengWuListJsonParser and casts the result. Exceptions propagate to the caller unchanged.
 */
package com.cyvavel.manager;

import com.cyvavel.entry.ZhengWuGroup;
import com.cyvavel.manager.parser.json.ZhengWuListJsonParser;

import java.util.List;
import java.util.Map;

/*
 *获取政务列表数据
 * */
public class ZhengWuListManager extends BaseManager {

	private static ZhengWuListManager manager = null;
	
	public ZhengWuListManager(){}

	/**
	 * The first call creates the instance and later calls return the same one. Synchronization
	 * prevents a double creation.
	 */
	public static synchronized ZhengWuListManager getInstance() {
		if (manager == null) {
			manager = new ZhengWuListManager();
		}
		return manager;
	}
	
	/**
	 * 获取政务列表
	 * @param url
	 * @param map
	 * @param httpType
	 * @return
	 * @throws Exception
	 */
	public List<ZhengWuGroup> getZhengWuListByWeb(String url,Map<String, String> map,String httpType) throws Exception {
		List<ZhengWuGroup> zhengwuList = null;
		try {
			// This is an unchecked cast. The element type is whatever the new parser builds.
			zhengwuList = (List<ZhengWuGroup>) super.getWebList(url, map, httpType, new ZhengWuListJsonParser());
		} catch (Exception e) {
			// Rethrown as is, so this method never turns a failure into null.
			throw e;
		}
		return zhengwuList;
	}
}

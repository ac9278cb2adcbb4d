/*
 * Submits request data to the web and wraps the parsed reply in a map with one entry.
 * submitXWBLMsg passes the url, parameters and httpType to the inherited getWebObj with an
 * XWBLResultJsonParser. It casts the parsed value to String and stores it under "code". Any
 * exception is printed and turns the whole result into null.
 */
package com.cyvavel.manager;

import com.cyvavel.manager.parser.json.XWBLResultJsonParser;

import java.util.HashMap;
import java.util.Map;

public class XWBLManager extends BaseManager {

	private static XWBLManager manager = null;
	
	public XWBLManager(){}

	/**
	 * Lazily creates the shared instance. The synchronized modifier stops concurrent first calls
	 * from creating two.
	 */
	public static synchronized XWBLManager getInstance() {
		if (manager == null) {
			manager = new XWBLManager();
		}
		return manager;
	}
	
	public Map<String, String> submitXWBLMsg(String url, Map<String, String> objMap, String httpType) throws Exception {
		// 封装返回结果
		Map<String, String> dataMap = null;
		try {
			// The parsed value must be a String or null. Any other type makes the cast throw, and
			// the catch below turns that into a null map.
			String json= (String) super.getWebObj(url, objMap, httpType, new XWBLResultJsonParser());
			dataMap = new HashMap<String, String>();
			// On success the map holds exactly this one key. Its value can still be null if the
			// parser produced null.
			dataMap.put("code", json);
		} catch (Exception e) {
			// Failures are swallowed here, so callers must check for a null map rather than catch
			// an exception.
			e.printStackTrace();
			dataMap = null;
		}
		return dataMap;
	}
}

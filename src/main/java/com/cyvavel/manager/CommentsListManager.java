/*
 * Requests an item's newest or hot comments from the server by POST and returns the raw JSON reply
 * unparsed. Both methods read three positional string arguments (item id, max id, tag id) and send
 * them as form fields named by the KEY_ constants. Tag "8" switches the request to a second host.
 * Callers share one instance from getInstance.
 */
package com.cyvavel.manager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论列表manager
 *
 */
public class CommentsListManager extends BaseManager {
	private static CommentsListManager manager = null;
	
	/**
	 * Form field names used in the POST bodies built below.
	 */
	public static final String KEY_ITEMID = "itemid";
	public static final String KEY_MAXID = "maxid";
	public static final String KEY_TAGID = "tagid";
	public static final String KEY_PRAISE = "praise";
	public static final String KEY_JSONSTR = "jsonstr";
	
	public static synchronized CommentsListManager getInstance() {
		if (manager == null) {
			manager = new CommentsListManager();
		}
		return manager;
	}

	/**
	 * 获取最新的评论列表
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public String getNewCommentsJsonByWeb(Object... param) throws Exception {
		Map<String, String> parammap = new HashMap<String, String>();
		// param needs at least three entries, each a String or null; fewer throws
		// ArrayIndexOutOfBoundsException and another type throws ClassCastException.
		String itemid = (String) param[0];
		String maxid = (String) param[1];
		String tagid = (String) param[2];
		
		parammap.put(KEY_ITEMID, itemid);
		parammap.put(KEY_MAXID, maxid);
		parammap.put(KEY_TAGID, tagid);
		
		String url = "http://203.0.113.10:8181/i/comments/commentlist.json";
		// Only tag "8" picks the alternate host; null, empty or e.g. "3" keeps the default URL.
		if(!TextUtils.isEmpty(tagid) && tagid.equals("8")){
			url = "http://news-api.example:82/i/comments/commentlist.json";
		}
		// Network and parse failures from getWebString are rethrown unchanged to the caller.
		try {
			String jsonSting = getWebString(url, parammap, "POST");
			return jsonSting;
		} catch (Exception ex) {
			throw ex;
		}
	}
	
	/**
	 * 得到热门评论的json
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public String getHotCommentsJsonByWeb(Object... param) throws Exception {
		Map<String, String> parammap = new HashMap<String, String>();
		String itemid = (String) param[0];
		String maxid = (String) param[1];
		String tagid = (String) param[2];
		
		parammap.put(KEY_ITEMID, itemid);
		parammap.put(KEY_MAXID, maxid);
		parammap.put(KEY_TAGID, tagid);
		String url = "http://203.0.113.10:8181/i/comments/hotcomments.json";
		// Same host rule as for newest comments: tag "8" switches host, anything else keeps the
		// default.
		if(!TextUtils.isEmpty(tagid) && tagid.equals("8")){
			url = "http://news-api.example:82/i/comments/hotcomments.json";
		}
		try {
			String jsonSting = getWebString(url, parammap, "POST");
			return jsonSting;
		} catch (Exception ex) {
			throw ex;
		}
	}
}

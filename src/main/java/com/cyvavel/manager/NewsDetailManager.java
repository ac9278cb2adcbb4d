/*
 * Fetches, caches and classifies news article detail JSON. getNewsDetailJsonByWeb posts the item
 * parameters to a detail endpoint and hands the reply to saveNewsDetailJson, which asks errorCode
 * to classify it; only a reply classified as new data is written to a per-item file, which
 * getNewsDetailJsonByFile reads back. errorCode also records a per-item timestamp preference.
 * Survey choices are kept in their own per-item files, and getNewsDetailObj turns JSON into a
 * NewsDetail.
 */
package com.cyvavel.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvavel.base.App;
import com.cyvavel.entry.NewsDetail;
import com.cyvavel.entry.Result;
import com.cyvavel.manager.parser.json.NewsDetailJsonParser;
import com.cyvavel.utils.FileUtils;
import com.cyvavel.utils.MLog;
import com.cyvavel.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 新闻详情manager
 */
public class NewsDetailManager extends BaseManager {

	private static NewsDetailManager manager = null;
	/**
	 * Request parameter names posted to the detail endpoint.
	 */
	public static final String KEY_ITEMID = "itemid";
	public static final String KEY_TIMESTAMP = "timestamp";
	public static final String KEY_TAGID = "tagid";
	public static final String KEY_TYPE = "source_type";
	public static final String KEY_COMMENTEXT = "commentext";

	/**
	 * Status values returned by errorCode.
	 */
	public static final int ERROR = -1;
	public static final int HAS_NEW_DATA = 0;
	public static final int NO_UPDATE = 1;

	public synchronized static NewsDetailManager getInstance() {

		if (manager == null) {
			manager = new NewsDetailManager();
		}
		return manager;
	}

	/**
	 * Returns null instead of throwing when parsing fails, since the catch swallows the exception;
	 * callers must check for null.
	 */
	public NewsDetail getNewsDetailObj(String json) throws Exception {

		NewsDetail newsDetail = null;

		try {
			NewsDetailJsonParser parser = new NewsDetailJsonParser();
			newsDetail = (NewsDetail) parser.getObject(json);

		} catch (Exception e) {
		}

		return newsDetail;
	}

	/**
	 * Expects five string arguments in this order: item id, item type, timestamp, tag id,
	 * comment-extension value; fewer throw ArrayIndexOutOfBoundsException and a non-string throws
	 * ClassCastException.
	 */
	public String getNewsDetailJsonByWeb(Object... args) throws Exception {

		Map<String, String> params = new HashMap<String, String>();

		String itemid = (String) args[0];
		String itemType = (String) args[1];
		String timestamp = (String) args[2];
		String tagId = (String) args[3];
		String goData = (String) args[4];
		
		params.put(KEY_ITEMID, itemid);
		params.put(KEY_TIMESTAMP, timestamp);
		params.put(KEY_TAGID, tagId);
		params.put(KEY_TYPE, itemType);
		params.put(KEY_COMMENTEXT, goData);

		String url = "http://203.0.113.36:8181/i/content/getdetail.json";
		// Tag id "8" goes to a separate host; every other tag, including null, uses the default
		// address.
		if ("8".equals(tagId)) {
			url = "http://detailapi.example:82/i/content/getdetail.json";
		}

		MLog.httpPost("getNewsDetailJsonByWeb", url, params);

		try {
			String jsonStr = getWebString(url, params, "POST");
			// Caches the reply before returning it; the cache file is only written when errorCode
			// reports new data.
			saveNewsDetailJson(jsonStr, itemid);
			return jsonStr;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Reads the file saveNewsDetailJson wrote for the item id in args[0]; the result is whatever
	 * unserializeObject yields for that path.
	 */
	public String getNewsDetailJsonByFile(Object... args) {

		String itemid = (String) args[0];
		String newsPath = FileUtils.getFileUrl("news_detail",
				itemid);
		String newsJson = (String) FileUtils.unserializeObject(newsPath);

		return newsJson;
	}

	public void saveNewsDetailJson(String json, String newsId) {
		try {
			if (!TextUtils.isEmpty(json)) {

				int errorcode = errorCode(json, newsId);
				// The cache is overwritten on new data only: an error or "no update" keeps the
				// cached article.
				if (HAS_NEW_DATA == errorcode) {

					String newsPath = FileUtils.getFileUrl(
							"news_detail", newsId);
					FileUtils.serializeObject(newsPath, json);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps the chosen survey option in a file named after the news id.
	 */
	public void saveSuveryId(String newsId,String id){
		 String filePath = FileUtils.getCollectFileUrl("suvery_record_"+newsId);
		 FileUtils.serializeObject(filePath, id);
	}
	/**
	 * @return null, 没有选择
	 */
	public String getSelectedSuveryId(String newsId){
		// Reads back the id saveSuveryId wrote under the same file name.
		String filePath = FileUtils.getCollectFileUrl("suvery_record_"+newsId);
		String id = (String)FileUtils.unserializeObject(filePath);
		return id;
	}

	/**
	 * 错误码 0数据更新 -1未知错误 1数据没有更新
	 * 
	 * @param json
	 */
	public int errorCode(String json, String newsId) {

		// Every branch below writes this key, e.g. news id 123 uses detail_123.
		String PREFERENCE_KEY = "detail_" + newsId;

		// Both an empty reply and a parse failure still return this default NO_UPDATE, though they
		// store "0" as the timestamp.
		int errorCode = NO_UPDATE;
		if (TextUtils.isEmpty(json)) {
			PreferenceUtils.saveStringPreference(PREFERENCE_KEY, "0",
					App.getInstance());
		} else {
			try {

				JSONTokener jsonParser = new JSONTokener(json);
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();

				// Only the result object is used, parsed as Result to get its code and timestamp.
				String resultJson = jsonObject.optString("result");
				Gson gson = new Gson();
				Result user = gson.fromJson(resultJson, Result.class);

				String code = user.getCode();

				// Code "0" means new data: a reply with result code "0" returns HAS_NEW_DATA and
				// stores the reply's timestamp.
				if (!TextUtils.isEmpty(code) && "0".equals(code)) {// 数据更新

					PreferenceUtils.saveStringPreference(PREFERENCE_KEY,
							user.getTimestamp(), App.getInstance());
					errorCode = HAS_NEW_DATA;
				} else if (!TextUtils.isEmpty(code) && code.startsWith("-")) {// 错误

					PreferenceUtils.saveStringPreference(PREFERENCE_KEY, "0",
							App.getInstance());
					errorCode = ERROR;
				} else {// 没有更新
					PreferenceUtils.saveStringPreference(PREFERENCE_KEY,
							user.getTimestamp(), App.getInstance());
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any parse failure, such as a reply that is not a JSON object, resets the
				// timestamp to "0".
				PreferenceUtils.saveStringPreference(PREFERENCE_KEY, "0",
						App.getInstance());
			}
		}

		return errorCode;
	}
	/**
	 * Same request as getNewsDetailJsonByWeb with four arguments and no comment-extension
	 * parameter; the reply is neither logged nor cached, and a failed request yields null.
	 */
	public String getNewsJson(Object... args) throws Exception {

		Map<String, String> params = new HashMap<String, String>();

		String itemid = (String) args[0];
		String itemType = (String) args[1];
		String timestamp = (String) args[2];
		String tagId = (String) args[3];
		
		params.put(KEY_ITEMID, itemid);
		params.put(KEY_TIMESTAMP, timestamp);
		params.put(KEY_TAGID, tagId);
		params.put(KEY_TYPE, itemType);

		String url = "http://203.0.113.36:8181/i/content/getdetail.json";
		if ("8".equals(tagId)) {
			url = "http://detailapi.example:82/i/content/getdetail.json";
		}
		String jsonStr = null;
		try {
			jsonStr = getWebString(url, params, "POST");
		} catch (Exception e) {
		}
		
		return jsonStr;
	}
}

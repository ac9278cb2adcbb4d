/*
 * Parses a news list reply into NewsGroup objects and copies header values from the reply status
 * onto each one. The "result" member becomes a Result. A code other than "0" returns null. For
 * "0", the timestamp is saved under the constructor key when that key is non-empty. Then "data" is
 * bound to a NewsGroup list, and a non-empty title or topic_title from the Result is copied onto
 * every group. Any exception is printed and yields null.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvavel.base.App;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.entry.Result;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 新闻子列表
 */
public class NewsListJsonParser extends BaseJsonParser {

	/**
	 * This is the preference key for the reply timestamp. Pass null or empty to skip saving it.
	 */
	private String key;
	
	public NewsListJsonParser(String key){
		this.key=key;
	}
	
	@Override
	public List<NewsGroup> getObjectList(String json) {
		List<NewsGroup> newsList = getParse(json);
		return newsList;
	}
	
	public List<NewsGroup> getParse(String json) {
		ArrayList<NewsGroup> lists = null;
		try {
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject contentObject = (JSONObject) jsonParser.nextValue();
			String result = contentObject.optString("result");
			Gson gson = new Gson();
			Result user = gson.fromJson(result, Result.class);
			// A missing "result" makes user null, so getCode throws and the catch returns null.
			String code = user.getCode();
			if ("0".equals(code)) {
				if(CheckUtils.isNoEmptyStr(key)){
					PreferenceUtils.saveStringPreference(key, user.getTimestamp(), App.getInstance());
				}
			}else{
				// Returning here skips both the data parsing and the timestamp save.
				return null;
			}
			String data=contentObject.optString("data");
			Type listType = new TypeToken<ArrayList<NewsGroup>>() {}.getType();
			lists = gson.fromJson(data, listType);
			// Example: if the Result title is "Sports" and data holds three groups, all three get
			// the title "Sports". Any title the groups already had is overwritten.
			if(CheckUtils.isNoEmptyStr(user.getTitle())&&CheckUtils.isNoEmptyList(lists)){
				int len = lists.size();
				for(int i = 0; i<len;i++){
					lists.get(i).setTitle(user.getTitle());
				}
			}
			// The topic title is handled separately from the title, so either one can be copied
			// without the other.
			if(CheckUtils.isNoEmptyStr(user.getTopic_title())&&CheckUtils.isNoEmptyList(lists)){
				int len = lists.size();
				for(int i = 0; i<len;i++){
					lists.get(i).setTopicTitle(user.getTopic_title());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			lists = null;
		}
		return lists;
	}
}

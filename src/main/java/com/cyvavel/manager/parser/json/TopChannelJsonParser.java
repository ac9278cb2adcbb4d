/*
 * Extracts the child channels of the top-level channel named "类" from a channel reply. The
 * "result" member is bound to a Result, and only code "0" continues. In that case the timestamp is
 * saved under the constructor key when the key is non-empty. Then "data" is bound to a TopChannel
 * list, and the matching entry's children are returned. Other codes give null. Exceptions are
 * swallowed, and the value returned is whatever listtc held when the failure happened.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvavel.base.App;
import com.cyvavel.entry.Result;
import com.cyvavel.entry.TopChannel;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Json解析器 获取顶级频道中“类”频道的子频道
 */
public class TopChannelJsonParser extends BaseJsonParser{

	private String key;
	
	public TopChannelJsonParser(String key){
		this.key=key;
	}
	
	@Override
	public List<TopChannel> getObjectList(String json) {
		List<TopChannel> topChannels = getParser(json);
		return topChannels;
	}
	
	private List<TopChannel> getParser(String json) {
		ArrayList<TopChannel> listtc = null;
		try {
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject contentObject = (JSONObject) jsonParser.nextValue();
			String result = contentObject.optString("result");
			Gson gson = new Gson();
			Result user = gson.fromJson(result, Result.class);
			// If "result" is missing, user is null. getCode then throws, and the catch returns
			// null.
			String code = user.getCode();
			if ("0".equals(code)) {
				// A null or empty key skips saving the timestamp.
				if(CheckUtils.isNoEmptyStr(key)){
					PreferenceUtils.saveStringPreference(key, user.getTimestamp(), App.getInstance());
				}
				String data=contentObject.optString("data");
				Type listType = new TypeToken<ArrayList<TopChannel>>() {
				}.getType();
				listtc = gson.fromJson(data, listType);
				// index defaults to 0, so when no channel is named "类" the first channel's
				// children are returned. For the names [X, 类], the loop stops with index 1.
				int index=0;
				for(int i=0;i<listtc.size();i++){
					if("类".equals(listtc.get(i).getName())){
						index=i;
						break;
					}
				}
				// For an empty list, get(0) throws. The catch then returns that empty full list
				// rather than null.
				return listtc.get(index).getChildren();
			} else {
				listtc=null;
			}

		} catch (Exception e) {

		}
		return listtc;
	}
}

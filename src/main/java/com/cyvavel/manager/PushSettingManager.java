package com.cyvavel.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyvavel.entry.NotificationEntry;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.MLog;
import com.tencent.android.tpush.XGPushManager;

/**
 * 处理推送
 *
 */
public class PushSettingManager {
    
	public static final String PUSH_ENABLE = "push_enable";

	public static void startPush(Context context) {
		XGPushManager.registerPush(context);
		
	}
	public static void stopPush(Context context) {
		
		XGPushManager.unregisterPush(context);
	}
	/**
	 * Returns null for empty input and for plain text (a message that is not this app's JSON);
	 * JSON "null" makes the log call throw.
	 */
	public static NotificationEntry parseMessage(String data) {
		NotificationEntry item = null;
		if (!CheckUtils.isEmptyStr(data)) {
			Gson gson = new Gson();
			try {
				item = gson.fromJson(data, NotificationEntry.class);
			} catch (JsonSyntaxException e) {
				return null;
			}
			MLog.i("parseMessage item="+ item.toString());
		}		
		return item;
	}

	
}

/*
 * Registers and unregisters the device with the XG push service and parses push payloads from JSON
 * into NotificationEntry objects.
 */
package com.cyvavel.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.cyvavel.entry.NotificationEntry;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.MLog;
import com.tencent.android.tpush.XGPushManager;

/**
 * 处理推送
 *
 */
public class PushSettingManager {
    
	/**
	 * Holds the same key string as SettingManager.KEY_PUSH_ENABLE.
	 */
	public static final String PUSH_ENABLE = "push_enable";

	public static void startPush(Context context) {
		XGPushManager.registerPush(context);
		
	}
	public static void stopPush(Context context) {
		
		XGPushManager.unregisterPush(context);
	}
	/**
	 * Returns null for empty input, otherwise Gson's result; malformed JSON throws
	 * JsonSyntaxException.
	 */
	public static NotificationEntry parseMessage(String data) {
		NotificationEntry item = null;
		if (!CheckUtils.isEmptyStr(data)) {
			Gson gson = new Gson();
			item = gson.fromJson(data, NotificationEntry.class);
			MLog.i("parseMessage item="+ item.toString());
		}		
		return item;
	}

	
}

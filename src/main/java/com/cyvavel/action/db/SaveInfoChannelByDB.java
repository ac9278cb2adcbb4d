/*
 * Passes the TopChannel list from "news_list_by_web" to ChannelManager.saveInfoChannelListByDB.
 * The listener is never called, on success or on failure.
 */
package com.cyvavel.action.db;

import android.content.Context;

import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.TopChannel;
import com.cyvavel.manager.ChannelManager;

import java.util.List;
import java.util.Map;

/**
 * 保存咨询频道信息到数据库
 *
 */
public class SaveInfoChannelByDB extends BaseDBAction {

	private ChannelManager manager;
	private List<TopChannel> channels;
	
	@SuppressWarnings("unchecked")
	@Override
	public void onExecute(Context context,Map<String, Object> params, IResultListener resultListener) {
		
		try {
			if(params != null){
				channels = (List<TopChannel>) params.get("news_list_by_web");
			}
			
			manager = ChannelManager.getInstance();
			// With null params, this saves whatever list an earlier call on this instance left in
			// channels, or null.
			manager.saveInfoChannelListByDB(channels);
		} catch (Exception e) {
			
		}
	}
	
}

/*
 * Looks up two TopChannel lists through the ChannelManager singleton, one for the requested "type"
 * and one for type "0". It returns them under "page_list_by_db" and "news_list_by_db". A blank
 * requested list, or any exception, ends in onFail with SHOW_DATA_EMPTY instead.
 */
package com.cyvavel.action.db;

import android.content.Context;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.TopChannel;
import com.cyvavel.manager.ChannelManager;
import com.cyvavel.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询数据库
 * 查询用于选择频道的list
 * 
 */
public class GetInfoChannelByDB extends BaseDBAction{


	private ChannelManager manager;
	private String flag;
	private List<TopChannel> channels;

	@SuppressWarnings("unchecked")
	@Override
	public void onExecute(Context context,Map<String, Object> params, IResultListener resultListener) {
		
		try {
			if(params != null){
				// Without params, flag keeps the value from an earlier call on this instance, or
				// null on the first call.
				flag = (String) params.get("type");
			}
			manager = ChannelManager.getInstance();
			
			channels = manager.getInfoListByDB(flag);
			// This list is not checked for blank, so whatever the manager returns for "0" goes
			// into the result as is.
			List<TopChannel> newslist = manager.getInfoListByDB("0");
			
			if (CommonUtils.isListBlank(channels)) {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
				return;
			}
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("page_list_by_db", channels);
			result.put("news_list_by_db", newslist);
			resultListener.onFinish(result);
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}

	
	
}

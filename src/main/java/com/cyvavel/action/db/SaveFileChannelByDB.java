/*
 * Reads the TopChannel list under "page_list_by_web" into a field and gets the ChannelManager
 * singleton. The listener is called only from the catch, with SHOW_DATA_EMPTY.
 */
package com.cyvavel.action.db;

import android.content.Context;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.TopChannel;
import com.cyvavel.manager.ChannelManager;

import java.util.List;
import java.util.Map;

public class SaveFileChannelByDB extends BaseDBAction {

	private ChannelManager manager;

	private List<TopChannel> channels;
	@SuppressWarnings("unchecked")
	@Override
	public void onExecute(Context context,Map<String, Object> params, IResultListener resultListener) {
		try {
			if(params != null){
				// The generic cast is unchecked, so only a value that is not a List throws here.
				channels = (List<TopChannel>) params.get("page_list_by_web");
			}
			
			manager = ChannelManager.getInstance();
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}
	
}

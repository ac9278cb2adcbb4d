/*
 * Loads channel lists through GetInfoChannelByDB and fills two adapters taken from a ChannelAct.
 * The drag adapter gets the selected channels from "page_list_by_db", and the click adapter gets
 * the unselected ones from "news_list_by_db". Whether anything is shown depends only on the first
 * list: if it is blank, the unselected list is ignored too.
 */
package com.cyvavel.activity.controller;

import com.cyvavel.action.db.GetInfoChannelByDB;
import com.cyvavel.activity.act.ChannelAct;
import com.cyvavel.activity.adapter.ChannelClickAdapter;
import com.cyvavel.activity.adapter.ChannelDragAdapter;
import com.cyvavel.activity.ui.NewsChannelActivity;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.TopChannel;
import com.cyvavel.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ============================================
 * Description: 定制相关
 */
public class CustomInfoChannelController {
	
	private NewsChannelActivity context;
	private ChannelDragAdapter adapter;
	private ChannelClickAdapter clickAdapter;
	private List<TopChannel> channels;
	private List<TopChannel> unSelectChannels;// 同一个父项下未被选择的新闻栏目
	
	public CustomInfoChannelController(ChannelAct act) {
		this.context = act.getContext();
		this.adapter = act.getAdapter();
		this.clickAdapter = act.getClickAdapter();
	}
	
	public void getData(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "1");
		GetInfoResultListener listener = new GetInfoResultListener();
		// The request is posted through postWeb with the single parameter type "1".
		ActionController.postWeb(context, GetInfoChannelByDB.class, params, listener);
	}
	
	class GetInfoResultListener implements IResultListener{
		
		@Override
		public void onStart() {
		}
		
		@Override
		public void onFinish(Map<String, Object> params) {
			channels = (List<TopChannel>)params.get("page_list_by_db");
			unSelectChannels = (List<TopChannel>)params.get("news_list_by_db");
			// A blank selected list leaves both adapters untouched.
			if(!CommonUtils.isListBlank(channels)){
				showView();
			}
		}
		
		@Override
		public void onFail(int code) {
			
		}
	}
	
	private void showView() {
		adapter.setSelectList(channels);
		adapter.notifyDataSetChanged();
		
		// A blank unselected list keeps the click adapter's previous channels instead of clearing
		// them.
		if(!CommonUtils.isListBlank(unSelectChannels)){
			clickAdapter.setChannels(unSelectChannels);
			clickAdapter.notifyDataSetChanged();
		}
	}
	
	
}

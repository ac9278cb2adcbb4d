/*
 * Requests the AskDomains list for the activity's current type with GetDomainsByWeb and shows it
 * in the SortActivity's list adapter. A network-error failure shows the network toast, and every
 * other failure code shows the no-data toast. A reply with an empty or missing list changes
 * nothing and shows no message.
 */
package com.cyvavel.activity.controller;

import android.widget.Toast;

import com.cyvavel.action.web.GetDomainsByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.SortListAdapter;
import com.cyvavel.activity.ui.SortActivity;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.AskDomains;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ============================================
 * Description: Domains列表
 */
public class DomainsWebController {
	
	private SortActivity context;
	private SortListAdapter adapter;
	private ArrayList<AskDomains> domains;
	
	public DomainsWebController(SortActivity paramContext) {
		this.context = paramContext;
		// The adapter is captured once here, so the activity must have created it before building
		// this controller.
		this.adapter = context.getAdapter();
	}
	
	
	public void getData(){
		// The type is read from the activity at call time, so each getData call reflects the
		// activity's current selection.
		String type = context.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		ConnectListResultListener listener = new ConnectListResultListener();
		ActionController.postWeb(context, GetDomainsByWeb.class, params, listener);
	}
	
	private void saveData(Map<String, Object> params) {
	}
	
	private void showView(){
		// The adapter keeps its old rows when the new list is null or empty.
		if(!CheckUtils.isEmptyList(domains)){
			adapter.setData(domains);
			adapter.notifyDataSetChanged();
		}
	}
	
	class ConnectListResultListener implements IResultListener{
		
		@Override
		public void onStart() {
		}
		
		@Override
		public void onFinish(Map<String, Object> params) {
			// The list comes from the reply under the key "news_list_by_web".
			domains = (ArrayList<AskDomains>)params.get("news_list_by_web");
			saveData(params);
			showView();
		}
		
		@Override
		public void onFail(int code) {
			if(ActionConstants.SHOW_NETWORK_ERROR == code){
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}

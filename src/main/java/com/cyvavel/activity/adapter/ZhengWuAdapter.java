/*
 * Lists service groups as rows of an icon image and a name. For each row the icon address is built
 * by prefixing the group's icon path with a fixed server base. The image is then loaded under the
 * Wi-Fi-only setting, which is read once when the adapter is built. Tapping the icon starts the
 * group's children screen for a result, passing the group's name and id plus keys derived from the
 * id.
 */
package com.cyvavel.activity.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.ZhengWuDaTingChildren;
import com.cyvavel.entry.ZhengWuGroup;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.utils.ImageUtils;

import java.util.ArrayList;

public class ZhengWuAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList < ZhengWuGroup> groups=new ArrayList<ZhengWuGroup>();
	private Activity context;
	/**
	 * Assigned only in the constructor, so a change to the setting reaches only adapters created
	 * afterwards.
	 */
	private boolean isOnlyWifi;
	public ZhengWuAdapter(Activity context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		isOnlyWifi = SettingManager.getWifiDownloadImage(context);
	}
	public int getCount() {
		return groups.size();
	}
	public Object getItem(int position) {
		return groups.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
    /**
     * Stores the given list itself, so updateMoreData then appends into the caller's list.
     */
    public void setData(ArrayList < ZhengWuGroup> group_infos) {
    	this.groups = group_infos;
    	notifyDataSetChanged();
	}
    public void  updateMoreData(ArrayList < ZhengWuGroup> addGroups){
    	this.groups.addAll(addGroups);
    	notifyDataSetChanged();
    }
    
	
	public ArrayList < ZhengWuGroup> getData() {
		return groups;
		
	}
    @SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
    	if(convertView == null) {
    		convertView = mInflater.inflate(R.layout.zhengwudating_listview_item, null);
    		holder = new ViewHolder();
    		holder.zwdt_bgtupian = (ImageView)convertView.findViewById(R.id.zwdt_hongtiao_image);
    		holder.zwdt_name_tv = (TextView)convertView.findViewById(R.id.zwdt_name_tv);
    		convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder) convertView.getTag();
    	}
    	final String name=groups.get(position).getName();
    	final String id=groups.get(position).getId();
    	
    	String tuPianUrl ="http://203.0.113.10:9090/"+groups.get(position).getIcon0();
		int lastIndexOf = tuPianUrl.lastIndexOf("/");
		final String tuPianName = tuPianUrl.substring(lastIndexOf+1);
		ImageUtils.loadBitmapOnlyWifi(tuPianUrl, holder.zwdt_bgtupian, isOnlyWifi, 0);
    	// The listener captures this row's name and id, so setting it again on each bind keeps a
    	// recycled row pointing at its current group.
    	holder.zwdt_bgtupian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent= new Intent(context,ZhengWuDaTingChildren.class);
				Bundle bundle=new Bundle();
				bundle.putString("name", name);
				bundle.putString("tagId", id);
				// For id "12" the extras hold pDir "political_test12" and key "tagId12"; request
				// code 0 returns the result to the hosting activity.
				bundle.putString("pDir", "political_test"+id);
				bundle.putString("type", "1");
				bundle.putString("key", "tagId"+id);
				intent.putExtras(bundle);
				context.startActivityForResult(intent, 0);
				context.overridePendingTransition(R.anim.common_in_from_right,  
                        R.anim.common_out_to_left);
			}
		});
    	
    	holder.zwdt_name_tv.setText(name);
		return convertView;
	}
	static class ViewHolder {
		ImageView zwdt_bgtupian;
		TextView zwdt_name_tv;
	}
}

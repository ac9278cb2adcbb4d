/*
 * Lists AskGovernment entries by name, with a letter header above the first entry of each initial.
 * getView compares the upper-cased first character of an item's firstChar with that of the
 * previous item. It shows the header when they differ and a divider line when they match. setData
 * replaces the list without refreshing, so the caller must call notifyDataSetChanged.
 */
package com.cyvavel.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.entry.AskGovernment;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<AskGovernment> modes;
	
	public CityAdapter(Context context){
		this.context = context;
		modes = new ArrayList<AskGovernment>();
	}
	
	public void setData(ArrayList<AskGovernment> modes){
		this.modes = modes;
	}

	@Override
	public int getCount() {
		return modes.size();
	}

	@Override
	public Object getItem(int index) {
		return modes.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.alphalistview_item, null);
			holder.fistAlphaTextView = (TextView) convertView.findViewById(R.id.tai_first_alpha);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.tai_name);
			holder.line = convertView.findViewById(R.id.tai_line);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		AskGovernment info = null;
		// A null entry leaves the recycled row's views exactly as they were.
		AskGovernment cityInfo = modes.get(position);
		if(cityInfo != null){
			String name = cityInfo.getName();
			if(!TextUtils.isEmpty(name))
				holder.nameTextView.setText(name);
			
			// firstChar must be non-empty, because substring(0, 1) throws on an empty string. For
			// example, firstChar "beijing" gives "B".
			String currentAlpha = cityInfo.getFirstChar().substring(0, 1).toUpperCase();
			if(position - 1 >= 0){
				info = modes.get(position-1);
			}
			
			// Row 0 has no previous item, so the empty string is compared with a one-character
			// letter, and the first row always gets a header.
			String previewStr = "";
			if(info != null)
				previewStr =info.getFirstChar().substring(0, 1).toUpperCase();
			
			if(!previewStr.equals(currentAlpha)){
				holder.fistAlphaTextView.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.GONE);
				// The special letter 热 has 门城市 appended to make its header text, while any other
				// letter is shown alone.
				if(!CheckUtils.isEmptyStr(currentAlpha) && currentAlpha.equals("热")){
					holder.fistAlphaTextView.setText(currentAlpha+"门城市");
				}else{
					holder.fistAlphaTextView.setText(currentAlpha);
				}
			}else{
				holder.fistAlphaTextView.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView fistAlphaTextView;
		TextView nameTextView;
		View line;
	}

}

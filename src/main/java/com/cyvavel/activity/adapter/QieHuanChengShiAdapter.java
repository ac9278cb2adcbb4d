/*
 * Adapter over a list of TopChannel entries that shows each entry's name in one text view per row.
 */
package com.cyvavel.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.entry.TopChannel;

import java.util.List;

/**
 * Rows of the city picker: one city name each.
 */
public class QieHuanChengShiAdapter extends BaseAdapter {

	private List<TopChannel> cities;
	private LayoutInflater inflater;

	public QieHuanChengShiAdapter(List<TopChannel> cities, Context context) {
		this.cities = cities;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as an empty picker rather than failing.
		return cities == null ? 0 : cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		// On first inflation the TextView itself is stored as the tag. Recycled rows read it back
		// and skip the findViewById lookup.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dszl_qhcs_item, null);
			name = (TextView) convertView.findViewById(R.id.dszl_chengshi_tv);
			convertView.setTag(name);
		} else {
			// This assumes every recycled view came from this adapter, so the tag holds a
			// TextView.
			name = (TextView) convertView.getTag();
		}
		name.setText(cities.get(position).getName());
		return convertView;
	}
}

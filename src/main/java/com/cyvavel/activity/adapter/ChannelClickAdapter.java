package com.cyvavel.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvavel.entry.TopChannel;

import java.util.ArrayList;
import java.util.List;

/** Skeleton: being written (unselected channels grid). */
public class ChannelClickAdapter extends BaseAdapter {
	private List<TopChannel> channels = new ArrayList<TopChannel>();

	public ChannelClickAdapter(Context context) {
	}

	public void setChannels(List<TopChannel> channels) {
		this.channels = channels;
	}

	public int getCount() {
		return channels.size();
	}

	public Object getItem(int position) {
		return channels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return new View(parent.getContext());
	}
}

/*
 * Backs the lower grid of the channel screen. The channel screen moves TopChannel objects between
 * this adapter and the selected grid with removeItem and addItem. Each move refreshes the grid at
 * once. A bulk setChannels does not refresh, so the caller must do that.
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

import java.util.ArrayList;
import java.util.List;

/**
 * The channels not on the home screen, in the lower grid of the channel screen; a tapped one moves
 * up into the selected grid (ChannelDragAdapter) and one taken out of it comes here.
 */
public class ChannelClickAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Starts empty so getCount works before setChannels is called.
	 */
	private List<TopChannel> channels = new ArrayList<TopChannel>();

	public ChannelClickAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** The caller refreshes the grid (notifyDataSetChanged). */
	public void setChannels(List<TopChannel> channels) {
		// The adapter keeps the given list itself, not a copy. Later changes made through addItem
		// or removeItem are therefore seen by whoever holds that list.
		this.channels = channels;
	}

	public List<TopChannel> getChannels() {
		return channels;
	}

	/**
	 * The channel goes to the end of the grid.
	 */
	public void addItem(TopChannel channel) {
		channels.add(channel);
		notifyDataSetChanged();
	}

	/**
	 * Returns the removed channel so the caller can hand it to the other grid. A position outside
	 * the list throws IndexOutOfBoundsException from List.remove.
	 */
	public TopChannel removeItem(int position) {
		TopChannel channel = channels.remove(position);
		notifyDataSetChanged();
		return channel;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions. They shift whenever a channel is removed before them.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, and only their text is reset.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.channel_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.channel_item_text)).setText(channels.get(position).getName());
		return convertView;
	}
}

/*
 * Adapter for the grid of selected channels. It shows each TopChannel name, styles the first cell
 * differently from the rest, and can draw one cell invisible while keeping its place in the grid.
 * addItem and setItemHide refresh the grid themselves. setSelectList does not, so its caller must
 * call notifyDataSetChanged.
 */
package com.cyvavel.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.entry.TopChannel;

import java.util.ArrayList;
import java.util.List;

public class ChannelDragAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<TopChannel> selectList;
	private boolean flag;
	private ChannelClickAdapter adapter;
	private int backGround;
	private int color;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setmHidePosition(int mHidePosition) {
		this.mHidePosition = mHidePosition;
	}

	/**
	 * Position drawn invisible; -2 never equals a real position (those start at 0), so it means no
	 * cell is hidden.
	 */
	private int mHidePosition = -2;

	public ChannelDragAdapter(Context paramContext) {

		mInflater = LayoutInflater.from(paramContext);
		selectList = new ArrayList<TopChannel>();
		color = paramContext.getResources().getColor(R.color.red);
	}

	@Override
	public int getCount() {
		return selectList.size();
	}

	public void setSelectList(List<TopChannel> selectList) {
		this.selectList = selectList;
	}

	public List<TopChannel> getSelectList() {
		return selectList;
	}

	public void setAdapter(ChannelClickAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Object getItem(int position) {
		return selectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addItem(TopChannel channel) {

		selectList.add(channel);
		// Adding a channel clears any hidden cell, so every item is visible again after the
		// refresh.
		mHidePosition = -2;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TopChannel channel = selectList.get(position);
		// A new view is inflated on each call instead of reusing convertView, so the visibility
		// set below never carries over into another position.
		View view = mInflater.inflate(R.layout.channel_grid_item, null);

		TextView mTextView = (TextView) view.findViewById(R.id.channel_item_text);
		mTextView.setText(channel.getName());

		// Cell 0 is drawn grey on white, while every other cell uses the darker text and a
		// drawable background.
		if (position == 0) {
			mTextView.setTextColor(Color.GRAY);
			view.setBackgroundColor(Color.WHITE);
		} else {
			mTextView.setTextColor(Color.DKGRAY);
			view.setBackgroundResource(R.drawable.channel_grid_item_d);
		}

		if (position == mHidePosition) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * Hides the cell at pos but keeps its space in the grid. Pass -2, or any value that is not a
	 * position, to show all cells again.
	 */
	public void setItemHide(int pos) {
		this.mHidePosition = pos;
		notifyDataSetChanged();
	}

}

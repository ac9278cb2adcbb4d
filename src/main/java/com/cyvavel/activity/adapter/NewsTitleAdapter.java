/*
 * Single-row header adapter whose only content is the title. It is meant to sit above a news list.
 */
package com.cyvavel.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvavel.activity.R;

/**
 * One row at the top of a news list with the list's title (template_title).
 */
public class NewsTitleAdapter extends BaseAdapter {

	private final Context context;
	private String title;

	public NewsTitleAdapter(Context context) {
		this.context = context;
	}

	/**
	 * No refresh is triggered here. The caller must notify the list for a new title to show.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return title;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The header row cannot be selected or clicked.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, and convertView is ignored.
		View view = LayoutInflater.from(context).inflate(R.layout.template_title, null);
		((TextView) view.findViewById(R.id.style_title)).setText(title);
		return view;
	}
}

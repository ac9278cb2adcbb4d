/*
 * Shows the getName of each AskDomains entry in a row. Subclasses such as ForumAdapter reuse the
 * same row layout.
 */
package com.cyvavel.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.entry.AskDomains;

import java.util.ArrayList;

/**
 * List of question domains or types (or, as {@link ForumAdapter}, leaders) to pick from.
 */
public class SortListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The wildcard lets one adapter hold lists of any AskDomains subtype. The empty default keeps
	 * getCount at 0 before setData is called.
	 */
	private ArrayList<? extends AskDomains> data = new ArrayList<AskDomains>();

	public SortListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list is kept as given, with no refresh. The caller must call notifyDataSetChanged.
	 */
	public void setData(ArrayList<? extends AskDomains> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and only their text is reset.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_sort, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text_item)).setText(data.get(position).getName());
		return convertView;
	}
}

/*
 * Adapter for a list of CollectionItem rows. Each row shows a title, a source and a display time
 * built from a timestamp string. The list is passed in through the constructor. setList replaces
 * it without refreshing, and setRefreshData replaces it and redraws.
 */
package com.cyvavel.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.entry.CollectionItem;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.TimeUtils;

import java.util.ArrayList;

public class CollectionAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CollectionItem> list;

	LayoutInflater mInflater;

	public CollectionAdapter(Context context, ArrayList<CollectionItem> list) {

		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	public ArrayList<CollectionItem> getList() {

		return list;
	}

	public void setList(ArrayList<CollectionItem> list) {

		this.list = list;
	}

	@Override
	public int getCount() {
		// Returns 0 for a null or empty list, so the adapter is safe to attach before any data
		// arrives.
		return CheckUtils.isEmptyList(list) ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {

		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		CollectionItemHoder holder;

		if (v == null) {
			holder = new CollectionItemHoder();

			v = mInflater.inflate(R.layout.collect_list_item, null);
			holder.tvTitle = (TextView) v.findViewById(R.id.collect_list_title);
			holder.tvTime = (TextView) v.findViewById(R.id.collect_list_time);
			holder.tvSource = (TextView) v.findViewById(R.id.collect_list_source);
			v.setTag(holder);
		} else {
			holder = (CollectionItemHoder) convertView.getTag();
		}

		CollectionItem item = list.get(position);
		// An empty or null title shows as "", and every "<br>" in a title becomes a line break.
		holder.tvTitle.setText(CheckUtils.isEmptyStr(item.getTitle()) ? "" : item.getTitle().replaceAll("<br>", "\n"));
		holder.tvSource.setText(item.getSource());
		try {
			// A timestamp that is not numeric throws here, and the catch below then skips setting
			// the time text for that row.
			long collectTime = Long.parseLong(item.getTimestamp());

			// 时间戳为13位，如果小于13位，则为10位，传输的为单位为秒
			if (Long.toString(collectTime).length() < 13) {
				holder.tvTime.setText("" + TimeUtils.getTimeDisplay(collectTime));
			} else {
				holder.tvTime.setText("" + TimeUtils.getTimeDisplay(collectTime / 1000));
			}
		} catch (Exception e) {}

		return v;
	}

	public void setRefreshData(ArrayList<CollectionItem> list) {

		this.list = list;
		notifyDataSetChanged();
	}

	static class CollectionItemHoder {

		TextView tvSource, tvTime, tvTitle;
	}
}

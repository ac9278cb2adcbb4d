/*
 * Feeds a grid of service groups to BianMinFuWuActivity. setData keeps only the top-level groups,
 * and getView binds each one to an icon and a name. Tapping a cell opens one of two screens. If
 * the group has no web address, it opens ZhengWuDaTingChildren with request code 0. If it has one,
 * it opens BianMinFuWuChildren to show that page. Icon loading depends on a Wi-Fi setting that is
 * read once, when the adapter is built.
 */
package com.cyvavel.activity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.mypub.BianMinFuWuChildren;
import com.cyvavel.activity.ui.BianMinFuWuActivity;
import com.cyvavel.activity.ui.ZhengWuDaTingChildren;
import com.cyvavel.entry.ZhengWuGroup;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BianMinFuWuAdapter extends BaseAdapter {

	private BianMinFuWuActivity context;
	private List<ZhengWuGroup> groups;
	private LayoutInflater mInflater;
	/**
	 * Read once in the constructor, so a change to the setting takes effect only when a new
	 * adapter is created.
	 */
	private boolean isWifi;

	public BianMinFuWuAdapter(BianMinFuWuActivity context) {

		this.context = context;

		isWifi = SettingManager.getWifiDownloadImage(context);

		groups = new ArrayList<ZhengWuGroup>();
		mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {

		// Returns 0 for a null or empty list, which protects the grid before setData has run.
		return CheckUtils.isEmptyList(groups) ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {

		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Keeps a copy of the top-level groups (parent id the text "null"); the given list, which the
	 * activity also reads for the banner, is left whole.
	 */
	public void setData(List<ZhengWuGroup> groups) {

		this.groups = new ArrayList<ZhengWuGroup>();
		for (int i = 0; groups != null && i < groups.size(); i++) {
			if (groups.get(i).getParent_Id().equals("null"))
				this.groups.add(groups.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ZhengWuGroup zwg = groups.get(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bianminfuwu_grid_item, null);
			holder = new ViewHolder();
			holder.bmfw_item_iv = (ImageView) convertView
					.findViewById(R.id.bmfw_item_iv);
			holder.bmfw_item_tv = (TextView) convertView
					.findViewById(R.id.bmfw_item_tv);
			holder.bianmin_item_ll = (LinearLayout) convertView
					.findViewById(R.id.bianmin_item_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final String name = zwg.getName();
		final String id = zwg.getId();

		String url = groups.get(position).getIcon0();
		if (CheckUtils.isNoEmptyStr(url)) {
			if (!url.startsWith("http://")) {
				url = "http://203.0.113.1:9090/" + url;
			}
			// Runs only when the icon string is non-empty, so a group without an icon makes no
			// load request.
			ImageUtils.loadBitmapOnlyWifi(url, holder.bmfw_item_iv, isWifi, 0);
		}

		holder.bianmin_item_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A group with no web address (null, empty or the parsed text "null") opens the
				// second-level list. The result comes back to the activity with request code 0.
				if (CheckUtils.isEmptyStr(zwg.getWap())) {// 跳转到二级
					Intent intent = new Intent(context,
							ZhengWuDaTingChildren.class);

					Bundle bundle = new Bundle();
					bundle.putString("name", name);
					bundle.putString("tagId", id);
					// The directory and key strings are derived from the group id. For id "12",
					// pDir is "bianmin_test12" and key is "tagId12".
					bundle.putString("pDir", "bianmin_test" + id);

					bundle.putString("type", "1");
					bundle.putString("key", "tagId" + id);

					intent.putExtras(bundle);
					context.startActivityForResult(intent, 0);
					context.overridePendingTransition(R.anim.common_in_from_right,
							R.anim.common_out_to_left);
				} else {// 跳转到第二级加载网页

					// This branch uses startActivity, so no result comes back to the activity for
					// web-page groups.
					Intent intent = new Intent(context,
							BianMinFuWuChildren.class);
					intent.putExtra("wap", zwg.getWap());
					intent.putExtra("title", zwg.getName());
					context.startActivity(intent);
				}
			}
		});
		holder.bmfw_item_tv.setText(name);

		return convertView;
	}

	static class ViewHolder {
		LinearLayout bianmin_item_ll;
		ImageView bmfw_item_iv;
		TextView bmfw_item_tv;
	}

}

/*
 * Prepares the forum city picker for SelectForumCityActivity. It looks up the alphabet list, the
 * location row and the city label, attaches a new CityAdapter to the list, and fixes key and pDir
 * to constant strings exposed by getters.
 */
package com.cyvavel.activity.act;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.CityAdapter;
import com.cyvavel.activity.ui.SelectForumCityActivity;
import com.cyvavel.activity.widget.AlphabetListView;

public class ForumCityAct {
	
	private SelectForumCityActivity context;
	private AlphabetListView listView;
	private LinearLayout location;
	private CityAdapter adapter;
	private TextView tvCity;
	private String key;
	private String pDir;

	public ForumCityAct(SelectForumCityActivity context) {
		this.context = context;
		listView = (AlphabetListView) context.findViewById(R.id.tsc_aListView);
		location = (LinearLayout) context.findViewById(R.id.linear_select_city) ;
		tvCity =  (TextView) context.findViewById(R.id.tv_select_city_name);
		adapter = new CityAdapter(context);
		// getAdapter returns this same attached instance, so changes made through it reach the
		// list shown on screen.
		listView.setAdapter(adapter);
		key = "forum_city";
		pDir = "Forum_city_0";
	}

	public SelectForumCityActivity getContext() {
		return context;
	}

	public AlphabetListView getListView() {
		return listView;
	}

	public LinearLayout getLocation() {
		return location;
	}

	public TextView getTvCity() {
		return tvCity;
	}

	public CityAdapter getAdapter() {
		return adapter;
	}

	public String getKey() {
		return key;
	}

	public String getpDir() {
		return pDir;
	}

}

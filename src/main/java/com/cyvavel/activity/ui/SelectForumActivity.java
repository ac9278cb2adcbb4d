/*
 * Shows government departments and returns the one tapped to the caller. show(parent) sets the
 * parent, the id and the cache key and folder derived from it, clears the list, and starts the
 * controllers. The controllers read these values through the public getters and fill the adapter,
 * so show must set the fields before starting them. The local tab goes through
 * SelectForumCityActivity and comes back into show with the chosen city.
 */
package com.cyvavel.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.ForumAdapter;
import com.cyvavel.activity.controller.ForumFileController;
import com.cyvavel.activity.controller.ForumWebController;
import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.constants.AskConstants;
import com.cyvavel.entry.AskGovernment;

/**
 * Picks the leader / department a question goes to: the departments under the government in
 * getTemp() (none given: the provincial ones, parent "0"); the "local" tab first picks a city
 * (SelectForumCityActivity) and then lists that city's departments. Cached list first, then the
 * server when stale; the choice goes back with LEADING_SELECTED_RESPONSE_CODE under TAG_FORUM.
 */
public class SelectForumActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the city picker, checked in onActivityResult.
	 */
	private static final int CITY_REQUEST_CODE = 1;

	private ForumAdapter adapter;
	/**
	 * Never null after show; a blank AskGovernment stands for the provincial level.
	 */
	private AskGovernment temp;
	private String fid;
	private String key;
	private String pDir;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_layout);
		title = (TextView) findViewById(R.id.title);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.ask_tab).setOnClickListener(this);
		findViewById(R.id.ask_tab_local).setOnClickListener(this);

		adapter = new ForumAdapter(this);
		ListView list = (ListView) findViewById(R.id.listView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AskGovernment forum = (AskGovernment) adapter.getItem(position);
				// The choice is also kept in App, as well as being returned in the result extra.
				App.getInstance().setForum(forum);
				Intent data = new Intent();
				data.putExtra(AskConstants.TAG_FORUM, forum);
				setResult(ActionConstants.LEADING_SELECTED_RESPONSE_CODE, data);
				finish();
			}
		});
		// A missing extra gives null, so the screen starts with the provincial list.
		show((AskGovernment) getIntent().getSerializableExtra(AskConstants.TAG_FORUM));
	}

	/** Lists the departments under parent (null: the provincial ones). */
	private void show(AskGovernment parent) {
		temp = parent != null ? parent : new AskGovernment();
		fid = parent != null ? parent.getId() : "0";
		// Parent id 12 with local flag 1 gives key "forum_12_1" and folder "Forum_12". With no
		// parent, the id is "0" and the flag comes from the blank object.
		key = "forum_" + fid + "_" + temp.getIsLocalGov();
		pDir = "Forum_" + fid;
		title.setText(parent != null ? parent.getName() : getString(R.string.gov));
		// Empties the list first so the previous parent's entries do not stay while the new ones
		// load.
		adapter.setData(new java.util.ArrayList<AskGovernment>());
		adapter.notifyDataSetChanged();
		new ForumFileController(this).getData();
		// The cached list is always requested; the server is asked only when the time saved under
		// key is too old.
		if (SelectForumCityActivity.isOverTimeOut(key, this)) {
			new ForumWebController(this).getData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ask_tab:
			show(null);
			break;
		case R.id.ask_tab_local:
			startActivityForResult(new Intent(this, SelectForumCityActivity.class), CITY_REQUEST_CODE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Backing out of the city picker leaves the current list unchanged.
		if (requestCode == CITY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			show((AskGovernment) data.getSerializableExtra(AskConstants.TAG_FORUM));
		}
	}

	public ForumAdapter getAdapter() {
		return adapter;
	}

	public String getKey() {
		return key;
	}

	public String getpDir() {
		return pDir;
	}

	public String getFid() {
		return fid;
	}

	public AskGovernment getTemp() {
		return temp;
	}
}

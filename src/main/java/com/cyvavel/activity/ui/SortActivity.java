/*
 * Lists the question domains or types and returns the one tapped. A missing type extra defaults to
 * domains, and the type also picks the title. DomainsWebController reads the type through getType
 * and fills the list through getAdapter, so both are set before the controller starts. There is no
 * cache step; the list always comes from the server.
 */
package com.cyvavel.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.SortListAdapter;
import com.cyvavel.activity.controller.DomainsWebController;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.constants.AskConstants;
import com.cyvavel.entry.AskDomains;

/**
 * Picks a question's domain or type (extra TAG_TYPE: "domains" / "types") from the server's list;
 * the choice goes back with RESULT_OK under TAG_SORT.
 */
public class SortActivity extends BaseActivity {

	private SortListAdapter adapter;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_layout);
		type = getIntent().getStringExtra(AskConstants.TAG_TYPE);
		if (type == null) {
			type = ActionConstants.TAG_GET_DOMAINS;
		}
		((TextView) findViewById(R.id.title)).setText(
				ActionConstants.TAG_GET_TYPES.equals(type) ? R.string.ask_type : R.string.ask_domians);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new SortListAdapter(this);
		ListView list = (ListView) findViewById(R.id.listView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// Either kind goes back as an AskDomains; the caller tells domain from type by its
				// own request code.
				data.putExtra(AskConstants.TAG_SORT, (AskDomains) adapter.getItem(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		new DomainsWebController(this).getData();
	}

	public SortListAdapter getAdapter() {
		return adapter;
	}

	public String getType() {
		return type;
	}
}

/*
 * Lets the user reorder and pick home channels. ChannelAct holds two grids: the drag grid over
 * ChannelDragAdapter's selected list, and the lower grid over ChannelClickAdapter, which the drag
 * adapter also receives. Every drag or tap changes those lists in place and reveals the save
 * button, hidden until then. CustomInfoChannelController fills both at start. next() turns the two
 * lists into the stored order and the database rows.
 */
package com.cyvavel.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.cyvavel.action.db.SaveInfoChannelByDB;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.ChannelAct;
import com.cyvavel.activity.adapter.ChannelClickAdapter;
import com.cyvavel.activity.adapter.ChannelDragAdapter;
import com.cyvavel.activity.controller.CustomInfoChannelController;
import com.cyvavel.activity.widget.DragListener;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.entry.TopChannel;
import com.cyvavel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Channel editing, opened from home for result 2048: the home channels on top (long press drags
 * one to another place, a tap moves it down), the other channels below (a tap moves one up). The
 * save button, shown after a change, writes the order to custom_channel_id and the choice to the
 * channel table, and returns 2048 so home rebuilds its tabs.
 */
public class NewsChannelActivity extends MActivity {

	/**
	 * Gives access to the drag adapter and the select layout, and shows the save button;
	 * ChannelAct supplies the instance.
	 */
	public interface GetAdapterInter {
		ChannelDragAdapter getAdapter();

		RelativeLayout getSelectLayout();

		void showNextBtnVisible();
	}

	private View centerView;
	private ChannelAct act;

	@Override
	protected View getCenterView() {
		centerView = inflater.inflate(R.layout.news_info_channel_select, null);
		return centerView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("栏目定制");
		// The image is set first because changeNextImage also shows the button; hideNextBtn then
		// hides it until a change.
		changeNextImage(R.drawable.comment_edit_sure);
		hideNextBtn();
		act = new ChannelAct(this);
		final ChannelDragAdapter adapter = act.getAdapter();
		final ChannelClickAdapter clickAdapter = act.getClickAdapter();
		adapter.setAdapter(clickAdapter);
		act.getGridView().setAdapter(adapter);
		final GetAdapterInter inter = act.getgAdapter();
		act.getGridView().setDragListener(new DragListener() {
			@Override
			public void onDragPositionChanged(int from, int to) {
				List<TopChannel> list = inter.getAdapter().getSelectList();
				// Example: moving from 1 to 3 on [A,B,C,D] removes B, giving [A,C,D], then inserts
				// it at 3, giving [A,C,D,B].
				list.add(to, list.remove(from));
				inter.getAdapter().notifyDataSetChanged();
				inter.showNextBtnVisible();
			}
		});
		act.getUnSelectGridView().setAdapter(clickAdapter);

		act.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The first channel stays on the home screen.
				if (position > 0) {
					// The removed channel goes to the lower grid.
					TopChannel channel = adapter.getSelectList().remove(position);
					adapter.notifyDataSetChanged();
					clickAdapter.addItem(channel);
					showNextBtn();
				}
			}
		});
		act.getUnSelectGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.addItem(clickAdapter.removeItem(position));
				showNextBtn();
			}
		});
		new CustomInfoChannelController(act).getData();
	}

	public void showNextBtn() {
		findViewById(R.id.next_layout).setVisibility(View.VISIBLE);
	}

	/** Saves the choice and returns to home. */
	@Override
	protected void next() {
		List<TopChannel> selected = act.getAdapter().getSelectList();
		// At least one channel must stay selected.
		if (selected.isEmpty()) {
			toast(getString(R.string.channel_select_notice));
			return;
		}
		StringBuilder ids = new StringBuilder();
		List<TopChannel> all = new ArrayList<TopChannel>();
		for (TopChannel c : selected) {
			// Commas only between ids: channels 3, 7 and 9 give "3,7,9".
			ids.append(ids.length() == 0 ? "" : ",").append(c.getId());
			// Selected channels come first in display order, then the rest marked unselected, so
			// every row's selection is rewritten.
			c.setSelected(true);
			all.add(c);
		}
		for (TopChannel c : act.getClickAdapter().getChannels()) {
			c.setSelected(false);
			all.add(c);
		}
		PreferenceUtils.saveStringPreference("custom_channel_id", ids.toString(), this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("news_list_by_web", all);
		ActionController.postDB(this, SaveInfoChannelByDB.class, params, null);
		// This result code itself, not RESULT_OK, tells home to reload channels.
		setResult(ActionConstants.CUSTOM_CHANNEL_CODE);
		finish();
	}

	@Override
	protected void back() {
		// Closes without setting a result, so home keeps its tabs; MActivity's close animation is
		// not played.
		finish();
	}
}

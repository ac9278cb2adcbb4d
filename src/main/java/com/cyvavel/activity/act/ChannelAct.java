/*
 * Gathers the channel-editing screen's two grids, the bottom layout and their adapters for
 * NewsChannelActivity. The constructor looks up the views, creates both adapters from the same
 * activity, and builds a GetAdapterInter. That object exposes the drag adapter and the bottom
 * layout, and forwards showNextBtnVisible to the activity's showNextBtn.
 */
package com.cyvavel.activity.act;

import android.widget.GridView;
import android.widget.RelativeLayout;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.ChannelClickAdapter;
import com.cyvavel.activity.adapter.ChannelDragAdapter;
import com.cyvavel.activity.ui.NewsChannelActivity;
import com.cyvavel.activity.widget.DragGridView;

public class ChannelAct {
	private NewsChannelActivity context;
	private DragGridView gridView;
	private RelativeLayout selectLayout;
	private GridView unSelectGridView;
	private ChannelDragAdapter adapter;
	private ChannelClickAdapter clickAdapter;
	private NewsChannelActivity.GetAdapterInter gAdapter;

	public ChannelAct(NewsChannelActivity context) {
		this.context = context;
		gridView = (DragGridView) context
				.findViewById(R.id.info_channel_draggridview);
		selectLayout = (RelativeLayout) context
				.findViewById(R.id.select_bottom);
		unSelectGridView = (GridView) context
				.findViewById(R.id.info_channel_clickgridview);
		// The adapters are created here but not attached to either grid, so the code using the
		// getters must set them.
		adapter = new ChannelDragAdapter(context);
		clickAdapter = new ChannelClickAdapter(context);
		// The callback returns the same adapter and layout instances held in the fields, so both
		// access paths share one state.
		gAdapter = new NewsChannelActivity.GetAdapterInter() {
			@Override
			public ChannelDragAdapter getAdapter() {
				return adapter;
			}

			@Override
			public RelativeLayout getSelectLayout() {
				return selectLayout;
			}

			@Override
			public void showNextBtnVisible() {
				ChannelAct.this.context.showNextBtn();
			}
		};
	}

	public NewsChannelActivity.GetAdapterInter getgAdapter() {
		return gAdapter;
	}

	public ChannelDragAdapter getAdapter() {
		return adapter;
	}

	public NewsChannelActivity getContext() {
		return context;
	}

	public DragGridView getGridView() {
		return gridView;
	}

	public RelativeLayout getSelectLayout() {
		return selectLayout;
	}

	public ChannelClickAdapter getClickAdapter() {
		return clickAdapter;
	}

	public GridView getUnSelectGridView() {
		return unSelectGridView;
	}
}

/*
 * Lets the user arrange news channels: a draggable grid holds the selected channels and a second
 * grid the candidates. Both grids, their adapters and the buttons come from NewsChannelHelper, and
 * the selected adapter is given the candidate adapter. Channel data comes from ChannelLoadTask,
 * started at the end of onCreate. Back runs saveAndExit, which stores the selected IDs as a
 * comma-separated preference, publishes selected and candidate channels through Notifier, and
 * finishes with result code 2048. An empty selection blocks the exit with a toast.
 */
package com.cyvavel.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvavel.R;
import com.cyvavel.activity.helper.NewsChannelHelper;
import com.cyvavel.activity.view.DragGridView;
import com.cyvavel.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsChannelActivity extends BaseActivity {
	private SwapListener dragCallback;
	com.cyvavel.activity.adapter.SelectedChannelAdapter selectedAdapter;
	private NewsChannelHelper channelViews;
	private com.cyvavel.activity.task.ChannelLoadTask channelLoader;
	// 用户选择的频道列表
	private DragGridView channelGrid;
	// 点击添加的按钮
	Button confirmButton;
	private Button cancelButton;
	// 底层布局
	RelativeLayout bottomLayout;
	// 待选的频道列表
	private GridView candidateGrid;
	com.cyvavel.activity.adapter.CandidateChannelAdapter candidateAdapter;
	private List pageList;

	/**
	 * 保存选择的频道并退出
	 */
	final void saveAndExit() {
		// The order of this list is the order shown in the draggable grid, so it becomes the saved
		// channel order.
		final List selectedList = selectedAdapter.getChannels();
		if (!AppUtils.isEmpty(selectedList)) {
			int size = selectedList.size();
			String channelIds = "";
			// 拼接收集ID
			for (int i = 0; i < size - 1; i++) {
				channelIds += ((com.cyvavel.model.Channel) selectedList
						.get(i)).getId() + ",";
			}
			channelIds += ((com.cyvavel.model.Channel) selectedList
					.get(size - 1)).getId();
			// 本地存储
			sharedPrefs.edit().putString(
					"custom_channel_id", channelIds)
					.commit();
			// 合并已选和待选的频道
			pageList.addAll(selectedList);
			pageList.addAll(candidateAdapter.getChannels());
			// 发送频道列表
			Map pageMap = new HashMap();
			// The combined list, selected channels first and candidates after, is published under
			// this key.
			pageMap.put("page_list_by_web", pageList);
			com.cyvavel.notify.Notifier.send(this,
					com.cyvavel.data.page.PageListSubject.class,
					pageMap, null);
			app.setChannelUpdateTime(System.currentTimeMillis());
			// The fixed result code 2048 is what the launching screen receives for this exit.
			setResult(2048);
			finish();
		} else {
			Toast.makeText(this,
					R.string.notify_at_least_select_one,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_channel_activity);
		channelViews = new NewsChannelHelper(this);

		pageList = new ArrayList();

		channelGrid = channelViews.getChannelGrid();
		selectedAdapter = channelViews.getSelectedAdapter();
		dragCallback = channelViews.getSwapListener();
		// 设置适配器和交换回调
		channelGrid.setAdapter(selectedAdapter);
		channelGrid.setSwapListener(dragCallback);

		confirmButton = channelViews.getConfirmButton();
		cancelButton = channelViews.getCancelButton();
		bottomLayout = channelViews.getBottomLayout();
		candidateGrid = channelViews.getCandidateGrid();
		candidateAdapter = channelViews.getCandidateAdapter();
		candidateGrid.setAdapter(candidateAdapter);
		selectedAdapter.setCandidateAdapter(candidateAdapter);

		// 拖拽监听器
		channelGrid
				.setDragListener(
						new ChannelDragListener(this));
		// 添加完毕按钮
		confirmButton.setOnClickListener(new ChannelConfirmClickListener(this));

		// 关闭按钮
		cancelButton.setOnClickListener(new ChannelCancelClickListener(this));

		// 点击事件
		candidateGrid.setOnItemClickListener(new CandidateItemClickListener(this));

		// The loader is built only when the field is still unset, then started once the views and
		// listeners are wired.
		if (channelLoader == null) {
			channelLoader = new com.cyvavel.activity.task.ChannelLoadTask(
					channelViews);
		}
		// 开始加载频道
		channelLoader.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so leaving always goes through saveAndExit: the selection is stored, or
		// the exit is refused when nothing is selected.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

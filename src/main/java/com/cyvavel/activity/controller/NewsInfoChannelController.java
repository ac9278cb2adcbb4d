/*
 * Builds the home screen's channel tabs, first from the local database and then from the web when
 * a refresh is due. getData reads saved channels and shows them at once if any exist. A web
 * refresh follows when isOverTime reports the five-minute window has passed, or when the database
 * read fails. The web reply decides the selected channels, and showView rebuilds the navigation
 * bar and pager fragments from selectList. The reordered full list is then saved back to the
 * database on a background thread along with a new refresh timestamp.
 */
package com.cyvavel.activity.controller;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.cyvavel.action.db.GetInfoChannelByDB;
import com.cyvavel.action.db.SaveInfoChannelByDB;
import com.cyvavel.action.web.GetTopChannelByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.HomeAct;
import com.cyvavel.activity.adapter.MyPagerAdapter;
import com.cyvavel.activity.fragment.BaseFragment;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.activity.widget.SlideNavigationView;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.TopChannel;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsInfoChannelController {

	private HomeActivity context;
	private HomeAct act;

	private ViewPager pager;
	private MyPagerAdapter mAdapter;
	private SlideNavigationView navigationView;

	private List<TopChannel> selectList;
	private ArrayList<BaseFragment> fragments;

	public NewsInfoChannelController(HomeAct homeAct) {
		this.act = homeAct;
		this.context = act.getContext();

		this.pager = act.getPager();
		this.mAdapter = act.getmAdapter();
		this.navigationView = act.getNavigationView();
	}

	public void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "1");

		ChannelListResultListener resultListener = new ChannelListResultListener();
		ActionController.postDB(context, GetInfoChannelByDB.class, params,
				resultListener);
	}

	/**
	 * Missing coordinates default to "4.9E-324", the text form of Double.MIN_VALUE.
	 */
	private void getRefreshData() {
		ConnectInfoChannelResultListener resultListener = new ConnectInfoChannelResultListener();
		String key = "top_channel";
		// The last refresh time is read under top_channel, defaulting to "0", and sent with the
		// request along with that key.
		String time = PreferenceUtils.getStringPreference(key, "0",
				context);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "top");
		params.put("time", time);
		params.put("key", key);

		params.put("lan", PreferenceUtils.getStringPreference(
				"latitude", "4.9E-324", context));
		params.put("lon", PreferenceUtils
				.getStringPreference("longitude",
						"4.9E-324", context));

		ActionController.postWeb(context, GetTopChannelByWeb.class, params,
				resultListener);
	}

	/**
	 * selectList must be set before this runs; each entry yields one fragment in the same order as
	 * the navigation tabs, and the pager is reset to the first tab.
	 */
	private void showView() {
		navigationView.setSelectList(selectList);
		navigationView.layoutByData(context);

		int count = selectList.size();
		fragments = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			fragments.add(mAdapter.getFragment(selectList.get(i)));
		}
		mAdapter.notify(fragments);
		pager.setCurrentItem(0);
	}

	private boolean isOverTime() {
		long oldTime = PreferenceUtils.getLongPreference(
				"channel_interval", 0, context);
		// Compares against the timestamp written under channel_interval after each successful web
		// save.
		return CommonUtils.isTimeOut(oldTime, "five_minute");
	}

	class ChannelListResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			selectList = (List<TopChannel>) result
					.get("page_list_by_db");
			if (CheckUtils.isNoEmptyList(selectList)) {
				showView();
			}

			if (isOverTime()) {
				getRefreshData();
			}
		}

		@Override
		public void onFail(int statusCode) {
			getRefreshData();
		}
	}

	class ConnectInfoChannelResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			final List<TopChannel> channels = (List<TopChannel>) result
					.get("news_list_by_web");

			if (CommonUtils.isListBlank(channels)) {
				Toast.makeText(context, R.string.error_data_message,
						Toast.LENGTH_SHORT).show();

			} else {
				selectList = new ArrayList<>();
				final String customChannle = PreferenceUtils
						.getStringPreference("custom_channel_id", "",
								context);

				if (!CommonUtils.isStrBlank(customChannle)) {
					// Selected channels follow the order of the saved ids, not the server order:
					// ids "3,1" with server channels 1, 2, 3 give tabs 3 then 1. Ids with no
					// matching channel are skipped.
					String[] strings = customChannle.split(",");
					int size = strings.length;
					int length = channels.size();

					for (int i = 0; i < size; i++) {
						String id = strings[i];

						for (int j = 0; j < length; j++) {
							TopChannel channel = channels.get(j);

							if (channel.getId().equals(id)) {
								channel.setSelected(true);
								selectList.add(channel);
							}
						}
					}
				} else {
					// 未自定义频道时默认选中前五个
					int childCount = 5;
					// With fewer than five channels, all of them are selected; with seven, only
					// the first five.
					if (channels.size() < 5) {
						childCount = channels.size();
					}

					for (int i = 0; i < childCount; i++) {
						TopChannel channel = channels.get(i);
						if (channel != null) {
							channel.setSelected(true);
							selectList.add(channel);
						}
					}
				}

				showView();
				// The table keeps the tab order for the next start: the shown channels first.
				channels.removeAll(selectList);
				channels.addAll(0, selectList);
				// The database write and timestamp run off the calling thread; showView has
				// already updated the screen by then.
				new Thread() {
					@Override
					public void run() {
						ActionController.postDB(context,
								SaveInfoChannelByDB.class, result, null);
						PreferenceUtils.saveLongPreference(
								"channel_interval",
								System.currentTimeMillis(), context);
					};
				}.start();
			}
		}

		@Override
		public void onFail(int statusCode) {
		}
	}
}

/*
 * Schedules an automatic update check five seconds after it is asked for, and only while the
 * network is connected. The delay runs on a Handler, and the CheckUpdateController made on the
 * first run is kept and reused by later runs of the same manager object.
 */
package com.cyvavel.manager;

import android.os.Handler;

import com.cyvavel.activity.controller.CheckUpdateController;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.utils.CommonUtils;

public class PeopleUpdateManager {

	/**
	 * Delay in milliseconds before the check starts.
	 */
	public static final int DELAY_LOAD_TIME = 5000;
	private static PeopleUpdateManager instance = null;
	private CheckUpdateController updateController;
	/**
	 * The delay load handler.
	 */
	private Handler mHandler;

	public static PeopleUpdateManager getInstance() {
		return instance == null ? new PeopleUpdateManager() : instance;
	}

	/**
	 * 启动任务，延时加载数据
	 * 
	 */
	public synchronized void checkUpdate(final HomeActivity context) {
		// Without a connection nothing is scheduled and no retry is set up.
		if (CommonUtils.isNetworkConnected()) {

			if (mHandler == null) {
				// new Handler() binds to the calling thread's looper, so the first call must come
				// from a thread with a looper, such as the main thread, and the task runs there.
				mHandler = new Handler();
			}
			mHandler.postDelayed(new Runnable() {
				public void run() {
					// The controller keeps the activity from the first run, even if later calls
					// pass another one.
					if (updateController == null) {
						updateController = new CheckUpdateController(context,
								null);
					}
					updateController.getData("auto");
				}

			}, DELAY_LOAD_TIME);
		}
	}

}

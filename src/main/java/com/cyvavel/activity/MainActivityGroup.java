/*
 * Top-level ActivityGroup. MainHelper holds the sliding view, list and tab views, and the tab and
 * menu listeners share it. onCreate shows HomePageActivity first, marks the app as logged in and
 * runs AutoPushTask in auto mode. It also starts push through PushManager when the autopush
 * preference is on or unset. Back presses are intercepted: they move the sliding view between
 * screens and exit only through a two-press confirmation.
 */
package com.cyvavel.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.cyvavel.activity.helper.MainHelper;
import com.cyvavel.activity.helper.PushHelper;
import com.cyvavel.activity.listener.MainButtonClick;
import com.cyvavel.activity.listener.MainTabClick;
import com.cyvavel.activity.task.AutoPushTask;
import com.cyvavel.activity.task.MainLoader;
import com.cyvavel.activity.view.SlideHorizontalScrollView;
import com.cyvavel.common.MyApplication;
import com.cyvavel.pulltorefresh.PullToRefreshListView;
import com.cyvavel.util.PushPrefs;

public class MainActivityGroup extends ActivityGroup {
	SlideHorizontalScrollView slideView;
	public MainTabClick clickListener;
	MainHelper mainData;
	private SharedPreferences prefs;
	MyApplication app;
	private Button menuButton;
	private Button exitButton;
	MainLoader mainLoader;
	PushHelper pushHelper;
	private AutoPushTask autoPushTask;
	private PullToRefreshListView listView;
	private RelativeLayout tabNews;
	private RelativeLayout tabPaper;
	private RelativeLayout tabLive;
	private RelativeLayout tabWeb;
	private RelativeLayout tabMore;
	private RelativeLayout tabMine;
	private RelativeLayout tabHot;

	/**
	 * MainLoader is created once from mainData and pushHelper. If this is called before onCreate
	 * sets them, both arguments are null.
	 */
	public final void startLoading() {
		if (mainLoader == null) {
			mainLoader = new MainLoader(mainData, pushHelper);
		}
		this.mainLoader.load();
	}

	public final MainHelper getMainData() {
		return mainData;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// Back is always consumed here. With HomePageActivity current, screen 100 goes to
				// handleBack and any other screen is re-snapped to itself. With any other child, 0
				// exits, 100 snaps to screen 0 and other values snap to screen 1.
				int currentView = slideView.getCurrentScreen();
				if (mainData.getCurrentActivity() instanceof HomePageActivity) {
					if (currentView == 100) {
						handleBack();
					} else {
						slideView.snapToScreen(currentView);
					}
				} else {
					if (currentView == 0) {
						handleBack();
					} else if (currentView == 100) {
						slideView.snapToScreen(0);
					} else {
						slideView.snapToScreen(1);
					}
				}
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	boolean exitPending = false;

	// The app exits only on a second back press within 2.5 seconds
	private void handleBack() {
		if (exitPending) {
			// The current child is finished, the logged-in flag is cleared and the group finishes.
			// System.exit(0) then ends the process, so nothing after it runs.
			Activity curr = getCurrentActivity();
			if (curr != null) {
				curr.finish();
			}
			app.setLoggedIn(false);
			finish();
			System.exit(0);
		} else {
			exitPending = true;
			Toast.makeText(this, "再按一次退出山西日报", Toast.LENGTH_SHORT).show();
			// The Handler is bound to the thread handling the key event, so ExitResetTask runs
			// there after 2500 ms. A second press before then still sees exitPending true.
			new Handler().postDelayed(new ExitResetTask(this), 2500);
		}
	}

	static void resetExitPending(MainActivityGroup group) {
		group.exitPending = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mainData = new MainHelper(this);
		prefs = mainData.getPrefs();
		app = mainData.getApp();
		slideView = mainData.getSlideView();
		slideView.setPageInfo(mainData);
		pushHelper = new PushHelper(this);
		listView = mainData.getListView();
		listView.setOnRefreshListener(new MainExitTimer(this));
		menuButton = mainData.getMenuButton();
		exitButton = mainData.getExitButton();
		tabNews = mainData.getNewsTab();
		tabPaper = mainData.getPaperTab();
		tabLive = mainData.getLiveTab();
		tabHot = mainData.getHotTab();
		tabWeb = mainData.getWebTab();
		tabMore = mainData.getMoreTab();
		tabMine = mainData.getMineTab();
		menuButton.setOnClickListener(new MainButtonClick(mainData));
		exitButton.setOnClickListener(new MainDialogClick(this));
		clickListener = new MainTabClick(mainData);
		tabNews.setOnClickListener(clickListener);
		tabPaper.setOnClickListener(clickListener);
		tabLive.setOnClickListener(clickListener);
		tabWeb.setOnClickListener(clickListener);
		tabMore.setOnClickListener(clickListener);
		tabHot.setOnClickListener(clickListener);
		tabMine.setOnClickListener(clickListener);
		this.mainData.showActivity("Home", HomePageActivity.class, "sx");
		this.app.setLoggedIn(true);
		if (this.autoPushTask == null) {
			this.autoPushTask = new AutoPushTask(mainData);
		}
		autoPushTask.load("auto");

		// A missing value counts as true, so push starts on first launch. MoreSettingActivity
		// writes a key of this same name when push is toggled.
		if (prefs.getBoolean("autopush", true)) {
			// An exception from startWork or from reading the api_key meta value is caught and
			// dropped, so onCreate still completes.
			try {
				PushManager.startWork(
						getApplicationContext(),
						0,
						PushPrefs.getMetaValue(getApplicationContext(),
								"api_key"));
			} catch (Exception e) {
			}
		}

	};

	@Override
	protected void onDestroy() {
		System.exit(0);
		super.onDestroy();
	}
}

/*
 * Hosts the news home screen on LeftActivity's menus. HomeAct supplies the pager, its fragment
 * adapter and the tab strip. A page is refreshed when it is selected if its view exists, or else
 * when its view is first attached to the pager. At start the screen loads channels, fetches the
 * cover, checks for updates and starts push when enabled. App's running flag is true from create
 * to destroy.
 */
package com.cyvavel.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavel.activity.R;
import com.cyvavel.activity.act.HomeAct;
import com.cyvavel.activity.controller.CoverWebController;
import com.cyvavel.activity.controller.NewsInfoChannelController;
import com.cyvavel.activity.fragment.BaseListFragment;
import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.manager.PeopleUpdateManager;
import com.cyvavel.manager.PushSettingManager;
import com.cyvavel.manager.SettingManager;

/**
 * The home screen ("新闻"): channel tabs over a pager of news lists. Channels come from the
 * database and the server (NewsInfoChannelController); the page shown is refreshed from the
 * server when its interval has passed. It also fetches the next start's cover and checks for an
 * update.
 */
public class HomeActivity extends LeftActivity {

	/**
	 * Window in ms within which a second back press exits.
	 */
	private static final long EXIT_WAIT_TIME = 2000;

	private HomeAct act;
	/**
	 * Time of the last back press that showed the exit toast; it is 0 until the first press.
	 */
	private long backPressedTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(R.string.left_slide_menu_item_xinwen);
		App.getInstance().setAppRunning(true);

		act = new HomeAct(this);
		final ViewPager pager = act.getPager();
		pager.setAdapter(act.getmAdapter());
		// The tab strip is given the pager, and the page listener below reports each page change
		// back to the strip.
		act.getNavigationView().setPager(pager);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				act.getNavigationView().changeTab(position);
				Fragment page = act.getmAdapter().getItem(position);
				// A selected page whose view is not built yet is skipped here; the hierarchy
				// listener refreshes it once its view is added.
				if (page.getView() != null) {
					((BaseListFragment) page).refreshData();
				}
			}
		});
		// A page shown for the first time is refreshed once its list view exists.
		pager.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				// Only the current page is refreshed. Example: at start the current item is 0, so
				// page 0 refreshes when its view is added, while a neighbour page added alongside
				// it waits until it is selected.
				int current = pager.getCurrentItem();
				// Guards against a current index that is not below the adapter's count.
				if (current < act.getmAdapter().getCount()) {
					Fragment page = act.getmAdapter().getItem(current);
					if (page.getView() == child) {
						((BaseListFragment) page).refreshData();
					}
				}
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
		});

		findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(HomeActivity.this, NewsChannelActivity.class),
						ActionConstants.CUSTOM_CHANNEL_CODE);
			}
		});

		new NewsInfoChannelController(act).getData();
		new CoverWebController(this).getData();
		PeopleUpdateManager.getInstance().checkUpdate(this);
		if (SettingManager.getPushEnabled(this)) {
			PushSettingManager.startPush(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This checks the result code, not the request code. The channel screen sets
		// CUSTOM_CHANNEL_CODE only when it saves; its back closes without a result, so tabs reload
		// only after a save.
		if (resultCode == ActionConstants.CUSTOM_CHANNEL_CODE) {
			new NewsInfoChannelController(act).getData();
		}
	}

	/** With no menu open, a second back within two seconds leaves the app. */
	@Override
	public void onBackPressed() {
		if (isMenuShowing()) {
			closeMenus();
		} else if (System.currentTimeMillis() - backPressedTime < EXIT_WAIT_TIME) {
			App.getInstance().exit();
			finish();
		} else {
			backPressedTime = System.currentTimeMillis();
			Toast.makeText(this, R.string.app_exit_notify_text, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared here, so the flag becomes false only when home itself is destroyed.
		App.getInstance().setAppRunning(false);
	}
}

/*
 * Runs the launcher screen. It lays out the cover, records the display height and starts a
 * location client that is kept on App. It then hands the cover to CoverFileController and arms a
 * fallback timer. The two CoverAct flags, isHaveAdv and isClickAdv, are shared by the timer, the
 * tap handler and the controller. Once isClickAdv is set, the move onward has begun, so a timer
 * and a tap never both start the next screen.
 */
package com.cyvavel.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.cyvavel.activity.R;
import com.cyvavel.activity.act.CoverAct;
import com.cyvavel.activity.controller.CoverFileController;
import com.cyvavel.base.App;
import com.cyvavel.manager.UserManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.DeviceParameter;
import com.cyvavel.utils.IntentUtils;

/**
 * The launcher: shows the cover saved at the last start (CoverFileController schedules the jump
 * for its show time), otherwise moves on after DELAY_LOAD_TIME. A tap on a cover with a redirect
 * opens it over the home screen.
 */
public class CoverPageActivity extends Activity {

	/** Show time of a cover without a usable one, and the wait when there is no cover, in ms. */
	public static final long DELAY_LOAD_TIME = 3000;

	/**
	 * Holds the cover views, the redirect fields and the two flags that decide which path leaves
	 * this screen.
	 */
	private CoverAct act;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coverpage);
		DeviceParameter.initDisplayHeight(this);
		// The listener drops the coordinates; only the client returned here is kept on App.
		App.getInstance().setLocationClient(DeviceParameter.initCurrentLocation(this,
				new DeviceParameter.LocationListener() {
					@Override
					public void success(String lat, String lng) {
					}
				}));

		act = new CoverAct(this);
		act.getCoverLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAdv();
			}
		});
		new CoverFileController(act).getData();

		// Without a cover (or with an "offline" one) the file controller schedules nothing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The timer skips when a cover is showing, because that cover's own timing leaves.
				// It also skips when a tap has already left. isClickAdv is set before moving on,
				// so no later path starts the next screen again.
				if (!act.isHaveAdv() && !act.isClickAdv()) {
					act.setClickAdv(true);
					intoHomeActivity();
				}
			}
		}, DELAY_LOAD_TIME);
	}

	/** Opens the cover's redirect ("1" article, "2" browser, "3" web page) over the home screen. */
	private void openAdv() {
		// Taps do nothing without a cover or after the screen has already moved on.
		if (!act.isHaveAdv() || act.isClickAdv()) {
			return;
		}
		String type = act.getRedirect_type();
		Intent intent = null;
		if ("1".equals(type)) {
			intent = new Intent(this, NewsDetailActivity.class);
			intent.putExtra("news_id", act.getRedirect_id());
			intent.putExtra("news_type", "1");
		} else if ("3".equals(type) && CheckUtils.isNoEmptyStr(act.getRedirect_url())) {
			intent = new Intent(this, AdWebActivity.class);
			intent.putExtra("jump_url", act.getRedirect_url());
		} else if (!"2".equals(type) || CheckUtils.isEmptyStr(act.getRedirect_url())) {
			return;
		}
		// Home is started before the redirect, so the redirect lands on top of home and back
		// returns to home.
		act.setClickAdv(true);
		intoHomeActivity();
		if (intent != null) {
			startActivity(intent);
		} else {
			IntentUtils.callSystemBrowser(act.getRedirect_url(), "", this);
		}
	}

	/** Goes on to the home screen, or to the guide at the first start. */
	public void intoHomeActivity() {
		// A later call after finish has begun starts nothing a second time.
		if (isFinishing()) {
			return;
		}
		if (UserManager.isFirstInstall(this)) {
			startActivity(new Intent(this, FirstGuideActivity.class));
		} else {
			startActivity(new Intent(this, HomeActivity.class));
		}
		finish();
	}
}

/*
 * In onCreate, loads the default shared preferences, sorts the display size into screenLevel and
 * caches the App instance. All three are exposed through final getters.
 */
package com.cyvavel.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.cyvavel.base.App;

public class BaseActivity extends Activity {
	protected SharedPreferences sharedPrefs;
	protected App app;
	protected Handler handler;
	// 3 = at least 480x800, 2 = 360x640, 1 = 320x480, 0 = any other size
	public int screenLevel = 3;
	public SharedPreferences defaultPrefs;

	public final App getApp() {
		return app;
	}

	public final SharedPreferences getSharedPrefs() {
		return this.sharedPrefs;
	}

	public final int getScreenLevel() {
		return screenLevel;
	}

	public String sinaToken;
	public LayoutInflater inflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		Context con = this.getApplicationContext();
		displayMetrics = con.getResources().getDisplayMetrics();
		int pixelWidth = displayMetrics.widthPixels;
		int pixelHeight = displayMetrics.heightPixels;
		// Only the first rule accepts a range; the others need exact sizes. For example, 720x1280
		// gives 3 and 360x640 gives 2, while landscape 800x480 matches nothing and gives 0.
		if (pixelWidth >= 480 && pixelHeight >= 800) {
			screenLevel = 3;
		} else if (pixelWidth == 360 && pixelHeight == 640) {
			screenLevel = 2;
		} else if (pixelWidth == 320 && pixelHeight == 480) {
			screenLevel = 1;
		} else {
			screenLevel = 0;
		}
		// The application object is the App that the manifest registers.
		this.app = (App) getApplicationContext();
	};
}

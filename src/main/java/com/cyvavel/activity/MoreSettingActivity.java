/*
 * Settings screen for font size, image loading, cache clearing and push. onCreate reads autopush
 * (default true) and notloadimg (default false) into fields and checkboxes. onClick then flips the
 * field, the checkbox and the stored value together; for push it also starts or stops the service
 * through PushManager. Font size is picked from a single-choice dialog. Cache clearing runs on a
 * CacheClearThread behind a progress dialog.
 */
package com.cyvavel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.cyvavel.activity.helper.MainHelper;
import com.cyvavel.activity.helper.SettingHelper;
import com.cyvavel.util.PushPrefs;

public class MoreSettingActivity extends BaseActivity {
	public static String statsKey = "PackageStats";
	public static int maxValue = 255;
	public static int timeoutSec = 30;
	public String cacheLimit = "5";
	private LinearLayout fontRow;
	private LinearLayout imageRow;
	private LinearLayout cacheRow;
	private LinearLayout pushRow;
	private CheckBox pushCheckBox;
	private CheckBox imageCheckBox;
	private ImageView arrowImage;
	private boolean pushEnabled;
	private boolean noImageMode;
	private SettingHelper settingHelper;
	private MainHelper mainData;
	TextView cacheSizeText;
	ProgressDialog progressDialog;
	SharedPreferences prefs;

	/**
	 * Built when the instance is constructed, so it binds to the looper of the thread creating the
	 * activity.
	 */
	Handler handler2 = new MoreSettingHandler(this);

	public final void showFontSizeDialog() {
		String[] fontSizeArr = {getString(R.string.font_largest), getString(R.string.font_larger),
                getString(R.string.font_normal), getString(R.string.font_small)};
		// The stored fontsize is the checked index into fontSizeArr, which runs from largest to
		// small. The default 2 selects the normal entry.
		int currentFontSize = prefs.getInt("fontsize", 2);
		AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(
				this);
		choiceBuilder.setTitle(R.string.text_choice_title);
		choiceBuilder.setSingleChoiceItems(fontSizeArr, currentFontSize,
				new FontSizeChoiceListener(this));
		AlertDialog fontSizeDialog = choiceBuilder.create();
		fontSizeDialog.show();
	}

	public final void clearCache() {
		// ProgressDialog.show already displays an indeterminate, cancelable dialog. The thread
		// starts afterwards, so the dialog is up while it works.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.cache_clearing), true,
				true);
		progressDialog.show();
		new CacheClearThread(this).start();
	}

	/**
	 * Each branch keeps the field, checkbox and preference in step, so the fields must keep
	 * mirroring what onCreate read. For example, with autopush true, a click stops push, unchecks
	 * the box, stores false and sets pushEnabled to false.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_setting_push_value:
			if (!pushEnabled) {
				this.pushCheckBox.setChecked(true);
				PushManager
						.startWork(
								getApplicationContext(),
								0,
								PushPrefs.getMetaValue(this,
										"api_key"));
				prefs.edit().putBoolean("autopush", true).commit();
				pushEnabled = !(pushEnabled);
			} else {
				this.pushCheckBox.setChecked(false);
				PushManager.stopWork(this);
				prefs.edit().putBoolean("autopush", false).commit();
				pushEnabled = !(pushEnabled);
			}
			break;
		case R.id.more_setting_image_value:
			if (!noImageMode) {
				prefs.edit().putBoolean("notloadimg", true).commit();
				noImageMode = !noImageMode;
				this.imageCheckBox.setChecked(true);
			} else {
				prefs.edit().putBoolean("notloadimg", false).commit();
				this.imageCheckBox.setChecked(false);
				noImageMode = !noImageMode;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_setting);
		mainData = (MainHelper) getIntent().getSerializableExtra("mainAct");
		settingHelper = new SettingHelper(this);
		prefs = this.getSharedPrefs();
		arrowImage = settingHelper.getArrowImage();
		imageRow = settingHelper.getImageRow();
		fontRow = settingHelper.getFontRow();
		cacheRow = settingHelper.getCacheRow();
		cacheSizeText = settingHelper.getCacheSizeText();
		pushRow = settingHelper.getPushRow();
		pushCheckBox = settingHelper.getPushCheckBox();
		imageCheckBox = settingHelper.getImageCheckBox();
		// Push counts as on when never stored, matching MainActivityGroup's default. No-image mode
		// counts as off.
		pushEnabled = prefs.getBoolean("autopush", true);
		if (pushEnabled) {
			pushCheckBox.setChecked(true);
		} else {
			pushCheckBox.setChecked(false);
		}
		noImageMode = prefs.getBoolean("notloadimg", false);
		if (noImageMode) {
			imageCheckBox.setChecked(true);
		} else {
			imageCheckBox.setChecked(false);
		}
		fontRow.setOnClickListener(new MoreFontClick(this));
		imageRow.setOnClickListener(new MoreCacheClick(this));
		cacheRow.setOnClickListener(new MorePushClick(this));
		pushRow.setOnClickListener(new MoreImageClick(this));

	}
}

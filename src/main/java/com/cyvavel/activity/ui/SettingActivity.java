/*
 * Changes the app's settings, saving each change through SettingManager and redrawing its label or
 * switch image at once. Values are read back from SettingManager instead of being held here. The
 * font dialog is built again each time it opens. The push switch also starts or stops push through
 * PushSettingManager after the flag is saved.
 */
package com.cyvavel.activity.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.act.SettingAct;
import com.cyvavel.activity.controller.CheckUpdateController;
import com.cyvavel.manager.PushSettingManager;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.utils.FileUtils;

/**
 * Settings screen (setting_layout): text size, push on/off, images only on Wi-Fi, clear cache, and
 * the rows to feedback, update check and about. SettingAct finds the views; the clicks are here.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	/**
	 * Indexed by the saved font size, in the same order as the dialog's rows.
	 */
	private static final String[] FONT_NAMES = { "大", "中", "小" };

	private SettingAct act;
	/**
	 * Created on the first update tap and reused afterwards.
	 */
	private CheckUpdateController updateController;
	private Dialog fontDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		act = new SettingAct(this);
		act.getmBackView().setOnClickListener(this);
		act.getmFontSizeBtn().setOnClickListener(this);
		act.getmClearCacheBtn().setOnClickListener(this);
		act.getmFeedbackBtn().setOnClickListener(this);
		act.getmUpdateBtn().setOnClickListener(this);
		act.getmAboutBtn().setOnClickListener(this);
		act.getmSwitchWifiImg().setOnClickListener(this);
		act.getmPushImg().setOnClickListener(this);
		showFontSize();
		showSwitch(act.getmPushImg(), SettingManager.getPushEnabled(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			// Back plays its own exit animation.
			overridePendingTransition(R.anim.unhold, R.anim.unfade);
			break;
		case R.id.contentSize:
			showFontDialog();
			break;
		case R.id.clearCache:
			// The whole cache folder goes; the collect folder lies outside it.
			FileUtils.delAllFiles(FileUtils.getDirUrl(""));
			// Shows the cache size again after the delete.
			act.getmCacheSize().setText("" + FileUtils.getAutoCacheSize());
			break;
		case R.id.feedback:
			open(FeedbackActivity.class);
			break;
		case R.id.update:
			if (updateController == null) {
				updateController = new CheckUpdateController(this, null);
			}
			updateController.getData("unauto");
			break;
		case R.id.about:
			open(AboutActivity.class);
			break;
		case R.id.switchWifiImg:
			// Flips the saved value and draws the new one, so the image matches what was saved.
			boolean wifiOnly = !SettingManager.getWifiDownloadImage(this);
			SettingManager.setWifiDownloadImage(wifiOnly, this);
			showSwitch(act.getmSwitchWifiImg(), wifiOnly);
			break;
		case R.id.pushImg:
			boolean push = !SettingManager.getPushEnabled(this);
			SettingManager.setPushEnabled(push, this);
			// The flag is saved first, then push is started or stopped to match it.
			if (push) {
				PushSettingManager.startPush(this);
			} else {
				PushSettingManager.stopPush(this);
			}
			showSwitch(act.getmPushImg(), push);
			break;
		default:
			break;
		}
	}

	private void open(Class<?> screen) {
		startActivity(new Intent(this, screen));
		overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}

	private void showSwitch(ImageView view, boolean on) {
		view.setImageResource(on ? R.drawable.on : R.drawable.off);
	}

	private void showFontSize() {
		int size = SettingManager.getFontSize(this);
		// Out-of-range values fall back to index 1; a saved 5 shows "中".
		act.getmFontSizeTv().setText(FONT_NAMES[size >= 0 && size < FONT_NAMES.length ? size : 1]);
	}

	/**
	 * font_size_layout: rows fontsize0 (big), fontsize1 (middle), fontsize2 (small), each with a
	 * select mark shown on the current size.
	 */
	private void showFontDialog() {
		// A new dialog is made on each tap. The field holds the latest one so the row listeners
		// can dismiss it.
		fontDialog = new Dialog(this, R.style.dm_alert_dialog);
		fontDialog.setContentView(R.layout.font_size_layout);
		final int[] rows = { R.id.fontsize0, R.id.fontsize1, R.id.fontsize2 };
		final int[] marks = { R.id.select0, R.id.select1, R.id.select2 };
		int current = SettingManager.getFontSize(this);
		for (int i = 0; i < rows.length; i++) {
			// Copied into a final so each listener keeps its own row; tapping row 2 saves size 2.
			final int size = i;
			// Only the row equal to the saved size shows its mark; an out-of-range saved value
			// marks none.
			fontDialog.findViewById(marks[i]).setVisibility(i == current ? View.VISIBLE : View.INVISIBLE);
			fontDialog.findViewById(rows[i]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Saves the size, redraws the label, then closes. The marks are set fresh the
					// next time the dialog opens.
					SettingManager.setFontSize(size);
					showFontSize();
					fontDialog.dismiss();
				}
			});
		}
		fontDialog.show();
	}
}

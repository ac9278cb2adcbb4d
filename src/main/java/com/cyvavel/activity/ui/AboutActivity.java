/*
 * Shows a fixed about screen in the MActivity frame. The center view comes from the about layout,
 * and there is no bottom view. The next button is hidden and does nothing. Back finishes with a
 * reverse transition.
 */
package com.cyvavel.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.utils.CommonUtils;

public class AboutActivity extends MActivity {

	private TextView versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		hideNextBtn();
		setTitle(R.string.text_setting_about);
		versionName = (TextView) findViewById(R.id.version_code);
		// The label is built from the installed version name and placed after a fixed caption.
		String version = CommonUtils.getCurrentVersionName();
		versionName.setText("版本 : v" + version);
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.about_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {

	}

	@Override
	protected void back() {
		finish();
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}
}

/*
 * Shows the app version on a small screen. onCreate inflates the layout, puts the text from
 * AppUtils.getVersion into the version view and hands the back button to AboutBackListener.
 */
package com.cyvavel.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.cyvavel.util.AppUtils;

public class About extends BaseActivity{
	private TextView aboutText;
	private Button backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		aboutText = (TextView) findViewById(R.id.about_version);
		backButton = (Button) findViewById(R.id.about_top_back);
		String version = AppUtils.getVersion(this);
		aboutText.setText(version);
		backButton.setOnClickListener(new AboutBackListener(this));
	}
}

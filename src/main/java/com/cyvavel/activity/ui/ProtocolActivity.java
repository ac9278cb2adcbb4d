/*
 * Shows the user agreement screen, with the agreement title and no next button; getCenterView
 * supplies protocal_layout as its content.
 */
package com.cyvavel.activity.ui;

import android.os.Bundle;
import android.view.View;

import com.cyvavel.activity.R;

/**
 * The user agreement (protocal_layout shows the text of user_pro).
 */
public class ProtocolActivity extends MActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.user_pro_title);
		hideNextBtn();
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.protocal_layout, null);
	}
}

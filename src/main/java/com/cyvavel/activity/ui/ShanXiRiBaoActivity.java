/*
 * Gives PaperScreenActivity the 山西日报 layout, container, title and paper values; all behaviour
 * lives in that base class.
 */
package com.cyvavel.activity.ui;

import com.cyvavel.activity.R;

/**
 * 山西日报: the e-paper screen of the left menu. Sets the app's paper switch to "sx" and hosts a
 * PaperFragment for that paper (list type "33", detail tagid "88").
 */
public class ShanXiRiBaoActivity extends PaperScreenActivity {

	public ShanXiRiBaoActivity() {
		super(R.layout.shanxiribao_activity, R.id.shanxiribao_paper, "山西日报", "sx", "33", "88");
	}
}

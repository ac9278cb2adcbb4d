/*
 * Gives PaperScreenActivity the 人民日报 layout, container, title and paper values; all behaviour
 * lives in that base class.
 */
package com.cyvavel.activity.ui;

import com.cyvavel.activity.R;

/**
 * 人民日报: the e-paper screen of the left menu. Sets the app's paper switch to "rm" and hosts a
 * PaperFragment for that paper (list type "3", detail tagid "8").
 */
public class RenMinRiBaoActivity extends PaperScreenActivity {

	public RenMinRiBaoActivity() {
		super(R.layout.renminribao_activity, R.id.renminribao_paper, "人民日报", "rm", "3", "8");
	}
}

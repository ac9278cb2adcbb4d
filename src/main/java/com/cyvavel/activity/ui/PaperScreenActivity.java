/*
 * Base for the e-paper screens. A subclass passes its layout, fragment container, title and paper
 * values through the constructor, and onCreate builds the screen from them. The paper key is
 * written to App on create and on every resume, so the app-wide switch names whichever paper
 * screen resumed last.
 */
package com.cyvavel.activity.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.fragment.PaperFragment;
import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;

/**
 * An e-paper screen of the left menu: sets the app's paper switch to the paper's key and hosts a
 * PaperFragment for that paper (its list type and detail tagid) under the paper's title.
 */
abstract class PaperScreenActivity extends LeftActivity {

	private final int layout;
	private final int container;
	private final String title;
	private final String key;
	private final String type;
	private final String tagId;

	/**
	 * The system creates activities through a public no-argument constructor, so each subclass
	 * passes these values from its own constructor.
	 */
	PaperScreenActivity(int layout, int container, String title, String key, String type, String tagId) {
		this.layout = layout;
		this.container = container;
		this.title = title;
		this.key = key;
		this.type = type;
		this.tagId = tagId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		this.tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(title);
		App.getInstance().setRmorsx(key);
		// Only on a fresh start; after a recreation the fragment manager restores the fragment
		// into the container.
		if (savedInstanceState == null) {
			PaperFragment fragment = new PaperFragment();
			Bundle bundle = new Bundle();
			bundle.putString("key", key);
			bundle.putString("type", type);
			bundle.putString("tagId", tagId);
			bundle.putString("pDir", ActionConstants.PAPER_FILE_PATH);
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(container, fragment).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The other paper's screen may have switched it meanwhile.
		App.getInstance().setRmorsx(key);
	}
}

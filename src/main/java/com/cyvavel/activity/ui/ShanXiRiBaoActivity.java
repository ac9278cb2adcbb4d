package com.cyvavel.activity.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.fragment.PaperFragment;
import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;

/**
 * 山西日报: the e-paper screen of the left menu. Sets the app's paper switch to "sx" and hosts a
 * PaperFragment for that paper (list type "33", detail tagid "88").
 */
public class ShanXiRiBaoActivity extends LeftActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shanxiribao_activity);
		this.tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("山西日报");
		App.getInstance().setRmorsx("sx");
		if (savedInstanceState == null) {
			PaperFragment fragment = new PaperFragment();
			Bundle bundle = new Bundle();
			bundle.putString("key", "sx");
			bundle.putString("type", "33");
			bundle.putString("tagId", "88");
			bundle.putString("pDir", ActionConstants.PAPER_FILE_PATH);
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.shanxiribao_paper, fragment).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The other paper's screen may have switched it meanwhile.
		App.getInstance().setRmorsx("sx");
	}
}

package com.cyvavel.activity.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.fragment.PaperFragment;
import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;

/**
 * 人民日报: the e-paper screen of the left menu. Sets the app's paper switch to "rm" and hosts a
 * PaperFragment for that paper (list type "3", detail tagid "8").
 */
public class RenMinRiBaoActivity extends LeftActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renminribao_activity);
		this.tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("人民日报");
		App.getInstance().setRmorsx("rm");
		if (savedInstanceState == null) {
			PaperFragment fragment = new PaperFragment();
			Bundle bundle = new Bundle();
			bundle.putString("key", "rm");
			bundle.putString("type", "3");
			bundle.putString("tagId", "8");
			bundle.putString("pDir", ActionConstants.PAPER_FILE_PATH);
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.renminribao_paper, fragment).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The other paper's screen may have switched it meanwhile.
		App.getInstance().setRmorsx("rm");
	}
}

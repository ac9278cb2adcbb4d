/*
 * ForumCityAct holds this screen's views, adapter and cache key. The file controller fills the
 * list from the cache at once. The web controller refreshes it only when isOverTimeOut finds the
 * saved time for that key is stale. The static comparator and isOverTimeOut are shared with other
 * screens; SelectForumActivity uses the same timeout check for its department lists.
 */
package com.cyvavel.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.act.ForumCityAct;
import com.cyvavel.activity.controller.ForumCityFileController;
import com.cyvavel.activity.controller.ForumCityWebController;
import com.cyvavel.constants.AskConstants;
import com.cyvavel.entry.AskGovernment;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.util.Comparator;

/**
 * City (local government) picker with an A-Z index: cached list first, then the server when the
 * cache is stale; the picked city goes back under AskConstants.TAG_FORUM.
 */
public class SelectForumCityActivity extends BaseActivity {

	/** Hot entries ("热") first, then by first letter, then by name. */
	public static Comparator<AskGovernment> comparator = new Comparator<AskGovernment>() {
		@Override
		public int compare(AskGovernment a, AskGovernment b) {
			// Both entries need a first char. A hot entry sorts ahead of any other regardless of
			// letters.
			boolean hotA = a.getFirstChar().startsWith("热");
			boolean hotB = b.getFirstChar().startsWith("热");
			if (hotA != hotB) {
				return hotA ? -1 : 1;
			}
			// Letters compare after upper-casing, so "b" sorts before "C".
			int c = a.getFirstChar().toUpperCase().compareTo(b.getFirstChar().toUpperCase());
			if (c != 0) {
				return c;
			}
			// String.valueOf turns a null name into the text "null", so a missing name does not
			// throw and sorts as that text.
			return String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
		}
	};

	/** True when the time saved under key (saveLongPreference) is older than five minutes. */
	public static boolean isOverTimeOut(String key, Context context) {
		// Falls back to 0 when nothing was saved under the key.
		long lastTime = PreferenceUtils.getLongPreference(key, 0, context);
		return CommonUtils.isTimeOut(lastTime, "five_minute");
	}

	private ForumCityAct act;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_forum_city_layout);
		act = new ForumCityAct(this);
		act.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AskGovernment city = (AskGovernment) act.getAdapter().getItem(position);
				// Shows the choice on this screen's city label just before it closes.
				act.getTvCity().setText(city.getName());
				Intent data = new Intent();
				data.putExtra(AskConstants.TAG_FORUM, city);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// Cache first, so the list appears before any network answer.
		new ForumCityFileController(act).getData();
		if (isOverTimeOut(act.getKey(), this)) {
			new ForumCityWebController(act).getData();
		}
	}
}

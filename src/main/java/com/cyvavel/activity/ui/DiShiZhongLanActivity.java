/*
 * Shows a news list for one city in a NewsFragment, and lets the user switch cities through the
 * DiShiZhongLanChildren picker. On create, initView loads the city channel list from a serialized
 * file, or from the bundled asset list when that comes back empty. It then picks the channel whose
 * name contains the saved city and builds the fragment's arguments with addParams. Tapping the
 * switch control starts the picker with request code 0, and a RESULT_OK reply carries a ready-made
 * argument bundle that replaces the fragment. Both paths post a refreshData call 500 ms later
 * through a Handler.
 */
package com.cyvavel.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.fragment.NewsFragment;
import com.cyvavel.entry.TopChannel;
import com.cyvavel.manager.TopChannelManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地市纵览
 *
 */
public class DiShiZhongLanActivity extends LeftActivity implements View.OnClickListener {

	/**
	 * Defaults to 太原市 when no city preference is saved, and is matched by substring against
	 * channel names in initView.
	 */
	String currentCity = null;
	FragmentManager fm;
	/**
	 * Reassigned for each fragment change, because a transaction cannot be reused after commit.
	 */
	FragmentTransaction ft;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentCity = PreferenceUtils.getStringPreference("city", "太原市", this);
		setContentView(R.layout.dishizhonglan_activity);
		this.tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("城市纵览");
		fm = getSupportFragmentManager();

		initView();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one onClick uses for the picker, and the picker's extras already
		// hold tagId, pDir, type, key and name, so the bundle goes straight to the fragment.
		if (resultCode == RESULT_OK && requestCode == 0) {
			final NewsFragment fragment = new NewsFragment();
			Bundle bundle = data.getExtras();
			TextView dishi_city_name = (TextView) findViewById(R.id.dishi_city_name);

			dishi_city_name.setText(bundle.getString("name") + "新闻");
			fragment.setArguments(bundle);
			ft = fm.beginTransaction();
			ft.replace(R.id.dishizhonglan_fragment, fragment);
			// Allows the commit even after the activity's state has been saved, where a plain
			// commit would throw.
			ft.commitAllowingStateLoss();
			// Commit runs asynchronously, so the refresh waits 500 ms to let the new fragment
			// attach first.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					fragment.refreshData();
				}
			}, 500);
		}
	}

	private void initView() {
		try {
			final NewsFragment fragment = new NewsFragment();
			Bundle bundle;

			ft = fm.beginTransaction();
			String newsPath = FileUtils.getFileUrl("dishi_channel", "dishi_channel");
			// Reads the list DiShiZhongLanChildren caches under the same dishi_channel directory
			// and file name.
			List<TopChannel> channels = (ArrayList<TopChannel>) FileUtils.unserializeObject(newsPath);
			if (CheckUtils.isEmptyList(channels)) {
				channels = TopChannelManager.getInstance().getDishListByAssest();
			}
			int size = channels.size();
			// default to the first channel unless one matches the current city
			bundle = addParams(channels.get(0));
			// Example: with saved city 太原市 and channels [北京市, 太原市], the loop stops at index 1, and
			// addParams overwrites the header text first set for index 0.
			for (int i = 0; i < size; i++) {
				TopChannel c = channels.get(i);
				String name = c.getName();

				if (name.contains(currentCity)) {
					bundle = addParams(c);
					break;
				}

			}
			fragment.setArguments(bundle);

			ft.add(R.id.dishizhonglan_fragment, fragment);
			ft.commit();
			fragment.getRefreshData();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					fragment.refreshData();
				}
			}, 500);
		} catch (Exception e) {
		}

	}

	/**
	 * Builds fragment arguments from a channel: pDir is e_name + "_test" + id and key is "tagId" +
	 * id, so id 12 with e_name taiyuan gives taiyuan_test12 and tagId12. As a side effect it sets
	 * the header to the channel name followed by 新闻.
	 */
	private Bundle addParams(TopChannel channel) {
		Bundle bundle = new Bundle();
		bundle.putString("tagId", channel.getId());
		bundle.putString("pDir", channel.getE_name() + "_test" + channel.getId());
		bundle.putString("type", channel.getType());
		bundle.putString("key", "tagId" + channel.getId());
		TextView dishi_city_name = (TextView) findViewById(R.id.dishi_city_name);

		dishi_city_name.setText(channel.getName() + "新闻");
		return bundle;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		// Passes the bottom edge of the title bar as extra Y, then waits for the chosen city under
		// request code 0.
		case R.id.dishi_qiehuan:
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.activity_title);
			Intent intent = new Intent(DiShiZhongLanActivity.this, DiShiZhongLanChildren.class);
			int y = rl.getBottom();
			intent.putExtra("Y", y);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}

	}

}

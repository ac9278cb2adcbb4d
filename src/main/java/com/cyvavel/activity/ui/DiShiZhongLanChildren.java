/*
 * Pop-up city picker that DiShiZhongLanActivity starts for a result. It shapes its window as a
 * dimmed panel, one third of the screen wide, at the top right. It lists city channels from the
 * serialized dishi_channel file, and when that yields nothing it resets the stored timestamp to 0
 * and requests the list from the web. A non-empty web reply is shown and written back to the same
 * file. Picking a row saves the name as the city preference and returns RESULT_OK with a fragment
 * argument bundle, then closes.
 */
package com.cyvavel.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvavel.action.web.GetLocalChannelByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.QieHuanChengShiAdapter;
import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.TopChannel;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiShiZhongLanChildren extends BaseActivity implements View.OnClickListener {

	/**
	 * Receives the web reply for the channel list, which arrives under the news_list_by_web key.
	 */
	class ConnectInfoChannelResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// An empty or missing list leaves the current view and the cache file untouched.
			localList = (List<TopChannel>) result.get("news_list_by_web");
			if (!CheckUtils.isEmptyList(localList)) {
				showView();
				saveData();
			}
		}

		@Override
		public void onFail(int statusCode) {
			// Only SHOW_NETWORK_ERROR gets the network message, and every other status code shows
			// the data error.
			if (ActionConstants.SHOW_NETWORK_ERROR == statusCode) {
				Toast.makeText(getApplicationContext(), R.string.error_network_message, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), R.string.error_data_message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Backs both the adapter and the item click lookup, so a position from the list view indexes
	 * it directly.
	 */
	private List<TopChannel> localList;
	private String key;
	private String pDir;
	private ListView lv;
	private QieHuanChengShiAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dishizhonglan_children);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Example: on a display 1080 pixels wide, the window is 360 pixels wide.
		lp.width = display.getWidth() / 3;
		lp.dimAmount = 0.3f;
		// The window sits 80 pixels below the top edge and is right-aligned by the gravity set
		// below.
		lp.y = 80;
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
		getWindow().setAttributes(lp);
		localList = new ArrayList<TopChannel>();
		lv = (ListView) findViewById(R.id.dszl_select_city_listview);
		// Uses the same directory and file name that DiShiZhongLanActivity reads, so the list
		// cached here is what it matches the city against.
		key = "dishi_channel";
		pDir = "dishi_channel";

		getData();

	}

	private void getData() {
		String newsPath = FileUtils.getFileUrl(pDir, key);
		localList = (ArrayList<TopChannel>) FileUtils.unserializeObject(newsPath);
		if (CheckUtils.isEmptyList(localList)) {
			// Resets the stored timestamp for this key to 0, which getRefreshData then sends as
			// the time parameter.
			PreferenceUtils.saveStringPreference(key, "0", DiShiZhongLanChildren.this);
			getRefreshData();
		} else {
			showView();
		}
	}

	/**
	 * 刷新数据
	 */
	private void getRefreshData() {
		IResultListener resultListener = new ConnectInfoChannelResultListener();
		// Reads the timestamp reset in getData, and both coordinates fall back to Double.MIN_VALUE
		// as text when none are saved.
		String timestamp = PreferenceUtils.getStringPreference(key, "0", DiShiZhongLanChildren.this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "top");
		params.put("time", timestamp);
		params.put("key", key);
		params.put("lan", PreferenceUtils.getStringPreference("latitude", Double.MIN_VALUE+"", this));
		params.put("lon", PreferenceUtils.getStringPreference("longitude", Double.MIN_VALUE+"", this));
		// The reply is delivered to ConnectInfoChannelResultListener.
		ActionController.postWeb(DiShiZhongLanChildren.this, GetLocalChannelByWeb.class, params, resultListener);
	}

	private void showView() {
		adapter = new QieHuanChengShiAdapter(localList, this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				TopChannel item = localList.get(position);
				// The selection is kept as the "city" preference DiShiZhongLanActivity reads, and also
				// returned in the result bundle.
				PreferenceUtils.saveStringPreference("city", item.getName(), DiShiZhongLanChildren.this);
				Intent intent = new Intent(DiShiZhongLanChildren.this, DiShiZhongLanActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", item.getName());
				bundle.putString("tagId", item.getId());
				// Uses the same pDir and key formats as addParams in DiShiZhongLanActivity, plus
				// name, which that activity puts in its header.
				bundle.putString("pDir", item.getE_name() + "_test" + item.getId());
				bundle.putString("type", item.getType());
				bundle.putString("key", "tagId" + item.getId());
				intent.putExtras(bundle);
				DiShiZhongLanChildren.this.setResult(RESULT_OK, intent);
				DiShiZhongLanChildren.this.finish();

			}

		});
	}

	private void saveData() {
		String newsPath = FileUtils.getFileUrl(pDir, key);
		// Overwrites the cached file with the freshly fetched list.
		FileUtils.serializeObject(newsPath, localList);
	}

	@Override
	public void onClick(View v) {
		// Closes without calling setResult, so the caller gets RESULT_CANCELED and keeps its
		// current city.
		finish();
	}
}

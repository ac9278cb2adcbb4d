/*
 * Shows a grid of service groups with a banner image on top. On create it fills the grid from a
 * serialized cache file keyed by the class name. When the half-hour check on that key has passed,
 * it also fetches the list from the menu endpoint in the background. A fetched list that is not
 * empty replaces the grid and banner, is posted to the file action for saving, and restarts the
 * timer. The banner uses the icon of the first group whose parent id is not the text "null".
 */
package com.cyvavel.activity.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavel.action.file.SaveBianMinListByFile;
import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.BianMinFuWuAdapter;
import com.cyvavel.base.App;
import com.cyvavel.controller.ActionController;
import com.cyvavel.entry.ZhengWuGroup;
import com.cyvavel.manager.BianMinListManager;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.FileUtils;
import com.cyvavel.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BianMinFuWuActivity extends LeftActivity implements
		View.OnClickListener {

	private ImageView banner;
	/**
	 * Wi-Fi image setting, read once in initView and passed to every banner load.
	 */
	private boolean isWifi;

	private List<ZhengWuGroup> groups;
	private BianMinFuWuAdapter adapter;

	private GridView gridView;

	/**
	 * The class name serves as both the cache file prefix and the interval map key, so initView
	 * must run before getData.
	 */
	private String key;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bianminfuwu_activity);

		/*
		 * 允许在主线程中进行网络访问。
		 */
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		initView();
		getData();

		if (isOverTime()) {
			getRefreshData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/*************************** Methods ****************************/
	public void getData() {
		String pDir = "bianmin_test";
		int pageNum = 0;
		// Page 0 is the only page read, matching the page number that saveData sends.
		String newsPath = FileUtils.getFileUrl(pDir, key + "_" + pageNum);
		groups = (ArrayList<ZhengWuGroup>) FileUtils
				.unserializeObject(newsPath);

		setData();
	}

	/*************************** Helps ******************************/
	private void setData() {
		// With no cache file, groups is null and groups.size() throws; the exception is swallowed
		// and the banner keeps its layout state.
		try {
			adapter.setData(groups);

			String server = "http://203.0.113.37:9090/";
			ZhengWuGroup zwg = new ZhengWuGroup();

			// When no group qualifies, zwg stays a new empty group and its icon decides whether
			// the banner shows.
			for (int i = 0; i < groups.size(); i++) {
				if (!"null".equals(groups.get(i).getParent_Id())) {
					zwg = groups.get(i);
					break;
				}
			}

			String iconurl = zwg.getIcon0();

			String guanggaotuurl = null;

			if (CheckUtils.isNoEmptyStr(iconurl)) {
				if (!iconurl.startsWith("http://")) {
					guanggaotuurl = server + iconurl;
				} else {
					guanggaotuurl = iconurl;
				}
			}
			if (CheckUtils.isEmptyStr(guanggaotuurl)) {
				banner.setVisibility(View.GONE);
			} else {
				banner.setVisibility(View.VISIBLE);
				ImageUtils.loadBitmapOnlyWifi(guanggaotuurl, banner, isWifi, 0);
			}
		} catch (Exception e) {

		}
	}

	private void initView() {
		banner = (ImageView) findViewById(R.id.bianmin_guanggao_banner);

		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("便民服务");

		isWifi = SettingManager.getWifiDownloadImage(this);

		gridView = (GridView) findViewById(R.id.bmfu_gridview);
		adapter = new BianMinFuWuAdapter(this);
		gridView.setAdapter(adapter);

		key = this.getClass().getName();
	}

	private void getRefreshData() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// Starting with an empty list means a failed request ends as an empty list, which
				// onPostExecute skips.
				groups = new ArrayList<ZhengWuGroup>();
				BianMinListManager manager = BianMinListManager.getInstance();
				try {
					groups = manager
							.getBianMinListByWeb(
									"http://203.0.113.35:18080/appcms/api/menu?type=3",
									null, "GET");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					// guanggaotuurl stays null unless a list was fetched, which is why the banner
					// is hidden in the empty case.
					String guanggaotuurl = null;
					// An empty or failed fetch leaves the grid as it was and hides the banner; only a
					// fetched list is saved and its time recorded.
					if (CheckUtils.isNoEmptyList(groups)) {
						adapter.setData(groups);

						String server = "http://203.0.113.37:9090/";
						ZhengWuGroup zwg = new ZhengWuGroup();

						for (int i = 0; i < groups.size(); i++) {
							if (!"null".equals(groups.get(i).getParent_Id())) {
								zwg = groups.get(i);
								break;
							}
						}

						String iconurl = zwg.getIcon0();
						if (CheckUtils.isNoEmptyStr(iconurl)) {
							if (!iconurl.startsWith("http://")) {
								guanggaotuurl = server + iconurl;
							} else {
								guanggaotuurl = iconurl;
							}
						}
						saveData();
					}
					if (CheckUtils.isEmptyStr(guanggaotuurl)) {

						banner.setVisibility(View.GONE);
					} else {
						// 加载并显示图片
						banner.setVisibility(View.VISIBLE);
						ImageUtils.loadBitmapOnlyWifi(guanggaotuurl, banner,
								isWifi, 0);
					}
				} catch (Exception e) {

				}

			}

		}.execute();
	}

	private void saveData() {
		// Keys sent to the save action: page number 0, the cache key, the cache directory and the
		// fetched list, matching the path that getData reads.
		Map<String, Object> result = new HashMap<String, Object>();
		int pageNum = 0;
		result.put("page_num", pageNum);
		result.put("key", key);
		result.put("path_dir", "bianmin_test");
		result.put("bianmin_list_by_web", groups);

		ActionController.postFile(BianMinFuWuActivity.this,
				SaveBianMinListByFile.class, result, null);
		// Recording the time here starts the next half-hour window.
		App.getInstance().setItemNewsInterval(key,
				System.currentTimeMillis());
	}

	private boolean isOverTime() {
		Map<String, Long> map = App.getInstance().getNewsInterval();
		long time = 0;
		// A key with no recorded time passes 0 to the half-hour check.
		if (map.get(key) != null)
			time = map.get(key);
		return CommonUtils.isTimeOut(time, "half_hour");
	}

}

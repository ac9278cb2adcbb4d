/*
 * Checks for a newer app version. onExecute sends onStart, records the installed version code as
 * text and starts GetVersionAsyncTask. The task POSTs that code as appversion through
 * SystemManager. A non-null Version goes to onFinish under "news_list_by_web", and onFail is
 * called when nothing comes back.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Version;
import com.cyvavel.manager.SystemManager;
import com.cyvavel.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class GetVersionByWeb extends BaseWebAction {
	private SystemManager manager;
	private IResultListener resultListener;
	private String versionCode;

	@Override
	public void onExecute(Context context, Map<String, Object> params,IResultListener resultListener) {
		this.resultListener = resultListener;
		
		resultListener.onStart();

		// An exception here is dropped after onStart, so the listener gets neither a finish nor a
		// fail.
		try {
			// Appending an empty string turns the code into text for the form map.
			versionCode = CommonUtils.getCurrentVersionCode() + "";
			manager = SystemManager.getInstance();
			new GetVersionAsyncTask().execute();
		} catch (Exception e) {
		}
	}

	class GetVersionAsyncTask extends AsyncTask<Void, Void, Version> {

		@Override
		protected Version doInBackground(Void... params) {
			Version version = null;
			try {
				Map<String, String> param = new HashMap<String, String>();
				// The version code travels as the appversion POST field rather than in the URL.
				param.put("appversion", versionCode);
				String url = "http://203.0.113.36:8181/i/views/version.json";
				
				version = manager.getVersionByWeb(url, param, "POST");
				
			} catch (Exception e) {

			}
			// Null when the call threw or the manager returned nothing; onPostExecute sends both
			// cases to onFail.
			return version;
		}

		@Override
		protected void onPostExecute(Version result) {
			if (result == null) {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", result);
				resultListener.onFinish(map);
			}
		}
	}
}

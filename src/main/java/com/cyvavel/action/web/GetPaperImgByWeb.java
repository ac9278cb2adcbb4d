/*
 * Loads the page images of one paper edition. onExecute takes a "date" string and a "metrics" int
 * array from params and starts GetPaperImgAsyncTask. The task picks the server by the app's
 * edition setting, adds the date and screen size to the query, and fetches through PaperManager
 * off the main thread. A non-empty list goes to onFinish under "news_list_by_web"; otherwise
 * onFail is called with SHOW_DATA_EMPTY.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.PaperImage;
import com.cyvavel.manager.PaperManager;
import com.cyvavel.utils.CheckUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetPaperImgByWeb extends BaseWebAction {
	private PaperManager manager;
	private IResultListener resultListener;
	private List<PaperImage> imageList;
	
	private String date;
	/**
	 * Read as metrics[0] for width and metrics[1] for height, so it needs at least two entries; a
	 * shorter or absent array throws inside the task and ends in onFail.
	 */
	private int[] metrics;
	
	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		resultListener.onStart();
		this.resultListener = resultListener;
		
		if(params != null){
			date = (String) params.get("date");
			metrics = (int[]) params.get("metrics");
		}
		
		try {
			manager = PaperManager.getInstance();
			new GetPaperImgAsyncTask().execute();
		} catch (Exception e) {
			
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}

	class GetPaperImgAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b;
			try {
				String url;
				if("rm".equals(App.getInstance().getRmorsx())){
					// The date goes into the data parameter as given, without URL encoding.
					url = MessageFormat.format("http://api.dailypaper.example:82/i/statuses/getlist.json?tagtype=10&data={0}&coords=1", date);
				}else{
					url = MessageFormat.format("http://203.0.113.36:8181/i/statuses/getlist.json?tagtype=10&data={0}&coords=1", date);
				}
				
				// screen width and height
				url += "&w="+metrics[0]+"&h="+metrics[1];
				
				imageList = manager.getPaperImgByWeb(url, null, "GET");
				// An empty list or any exception above both end as false.
				b = CheckUtils.isEmptyList(imageList) ? false : true;
			} catch (Exception e) {
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", imageList);
				resultListener.onFinish(map);
			} else {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			}
		}
	}
}

/*
 * Fetches a news list for a channel, a topic or a paper edition. onExecute copies request values
 * from the params map into fields and then starts a GetNewsListAsyncTask, whose field initialisers
 * snapshot those fields when it is created. Because of that snapshot, a later onExecute on the
 * same instance cannot change a request that is already running. The task builds a GET query from
 * its copy and fetches through NewsListManager with the cache key, off the main thread. Back on
 * the main thread, a non-empty list goes to onFinish under "news_list_by_web" and anything else
 * goes to onFail with SHOW_DATA_EMPTY.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.manager.NewsListManager;
import com.cyvavel.utils.CheckUtils;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetNewsListByWeb extends BaseWebAction {
	private NewsListManager manager;
	private IResultListener resultListener;
	private List<NewsGroup> mNewList;

	private String type;
	private String tagId;
	private String maxId;
	private String newsId;
	
	private String timeKey;
	private String timeStamp;
	private String date;
	
	private String groupName;

	private Context context;
	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
		// onStart fires before any parameter is read, so the listener sees a start even when the
		// request later fails.
		resultListener.onStart();
		this.resultListener = resultListener;

		if (params != null) {
			type = (String) params.get("type");
			tagId = (String) params.get("tag_id");
			maxId = (String) params.get("last_index");

			timeStamp = (String) params.get("time");
			newsId = (String) params.get("news_id");
			
			// The key is only overwritten when params carries one, so a call without "key" keeps
			// the key from the previous call on this instance, unlike date and groupName below.
			if (params.get("key") != null) {
				timeKey = (String) params.get("key");
			}
			// one instance serves every list (ActionController), so a list without a date clears it
			date = (String) params.get("date");
			groupName = (String) params.get("group_name");
		}

		// If getInstance or starting the task throws, the listener gets onFail instead of a
		// result.
		try {
			manager = NewsListManager.getInstance();
			new GetNewsListAsyncTask().execute();
		} catch (Exception e) {
			
			resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
		}
	}

	class GetNewsListAsyncTask extends AsyncTask<Void, Void, Boolean> {
		// each task keeps its own copy of the request, as one instance serves every list
		private final IResultListener resultListener = GetNewsListByWeb.this.resultListener;
		private final String type = GetNewsListByWeb.this.type;
		private final String tagId = GetNewsListByWeb.this.tagId;
		private final String maxId = GetNewsListByWeb.this.maxId;
		private final String newsId = GetNewsListByWeb.this.newsId;
		/**
		 * Not final, because doInBackground blanks it for paged requests; the outer timeKey is
		 * left as it was.
		 */
		private String timeKey = GetNewsListByWeb.this.timeKey;
		private final String timeStamp = GetNewsListByWeb.this.timeStamp;
		private final String date = GetNewsListByWeb.this.date;
		private final String groupName = GetNewsListByWeb.this.groupName;
		private List<NewsGroup> mNewList;

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean b;
			try {
				String url;
				// An empty newsId selects the list endpoints keyed by type; otherwise the topic
				// endpoint is used, keyed by tagId and newsId, and type is not consulted.
				if(CheckUtils.isEmptyStr(newsId)){
					// paper list types "33" and "3" use fixed tag ids
					if(type.equals("33")){
						url = MessageFormat.format("http://203.0.113.36:8181/i/paper/getlist.json?tagid={0}&type={1}", "88", "33");
					}else if(type.equalsIgnoreCase("3")){
						url = MessageFormat.format("http://api.dailypaper.example:82/i/paper/getlist.json?tagid={0}&type={1}", "8", "3");
					}else{
						url = MessageFormat.format("http://203.0.113.36:8181/i/content/getcontentlist.json?tagid={0}&type={1}", tagId, type);
					}
				}else{
					url = MessageFormat.format("http://203.0.113.36:8181/i/content/getlistbytopicid.json?tagid={0}&itemid={1}", tagId, newsId);
				}
				
				// Each optional value is appended only when non-empty, e.g. a timestamp "1500"
				// adds "&timestamp=1500"; groupName alone is URL-encoded as UTF-8, and the others
				// go in as given.
				if(CheckUtils.isNoEmptyStr(date)){
					url += "&date="+date;
				}
				if(CheckUtils.isNoEmptyStr(timeStamp)){
					url += "&timestamp="+timeStamp;
				}
				if (CheckUtils.isNoEmptyStr(groupName)) {
					url += "&nowgroupname="+URLEncoder.encode(groupName, "UTF-8");
				}
				// A maxid asks for a further page, so the cache key is cleared for this request
				// and that page is fetched without it.
				if(CheckUtils.isNoEmptyStr(maxId)){
					url += "&maxid="+maxId;
					timeKey="";
				}
				mNewList = manager.getNewsListByWeb(url, null, "GET",timeKey);
				// Any exception while building the URL or fetching also ends as false, so
				// onPostExecute cannot tell a failure from an empty list.
				b = CheckUtils.isEmptyList(mNewList) ? false : true;
			} catch (Exception e) {
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the main thread after doInBackground, using the task's own listener copy.
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", mNewList);
				if(resultListener != null){
					resultListener.onFinish(map);
				}
			} else {
				resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
			}
		}
	}
}

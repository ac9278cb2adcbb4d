/*
 * Runs one request off the UI thread, chosen by the integer tag given to the constructor, and
 * hands the result back to the screen that started it. The constructor takes a Fragment or
 * Activity that also implements IBindData. doInBackground switches on the tag, reads positional
 * arguments from the execute parameters, and returns a HashMap of strings, a search list, or null.
 * onPostExecute then passes that tag and result to bindData on the UI thread, so the receiver must
 * cast the result according to the tag.
 */
package com.cyvavel.http;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.cyvavel.base.App;
import com.cyvavel.entry.SearchListEntry;
import com.cyvavel.manager.CommentsListManager;
import com.cyvavel.manager.NewsDetailManager;
import com.cyvavel.manager.SystemManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;
import com.cyvavel.utils.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class NetTask extends AsyncTask<Object, Integer, Object> {

	public static final String TAG = "tag";

	public static final int TAG_GET_GOV_AREA = 1;
	public static final int TAG_GET_GOV_INSTITUTION = 2;
	public static final int TAG_GET_NEWS_DETAIL = 3;
	public static final int TAG_GET_KEY_WORD = 4;
	public static final int TAG_GET_GOV_INSTITUTION_BY_KEY = 5;
	public static final int TAG_GET_NEW_COMMENTS_LIST = 6;
	public static final int TAG_GET_HOT_COMMENTS_LIST = 7;
	public static final int TAG_SUBMIT_SUVERY = 8;
	public static final int TAG_SUBSCRIBE = 9;
	public static final int TAG_SUBMIT_HELP = 10;
	public static final int TAG_SUBSCRIBE_LIST = 11;
	public static final int TAG_GET_DETAIL_COMMENTS = 12;

	public static final int TAG_SEARCH = 13;

	private int mTag = -1;
	private Context mContext;
	private IBindData mBindData;
	private App app;

	private HttpRequestUtils httpRequestUtils;

	/**
	 * Any non-null params is cast to IBindData, so it must implement that interface or
	 * construction throws ClassCastException; for a Fragment the context is its activity, which is
	 * null while the fragment is detached.
	 */
	public NetTask(Object params, int tag) {
		if (null != params) {
			if (params instanceof Fragment) {
				Fragment fragment = (Fragment) params;
				mContext = fragment.getActivity();
			} else if (params instanceof Activity) {
				mContext = (Context) params;
			}

			mBindData = (IBindData) params;
		}

		this.mTag = tag;
		app = App.getInstance();
		httpRequestUtils = new HttpRequestUtils();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		switch (mTag) {
			// Both comment tags expect params[0] as the news id for the praise record file,
			// params[1] as the max id and params[2] as the tag id, and the whole array is
			// forwarded to the manager.
			case TAG_GET_HOT_COMMENTS_LIST:
			case TAG_GET_NEW_COMMENTS_LIST:
				String newId = null;
				String tag = null;

				HashMap<String, String> maps = new HashMap<String, String>();
				newId = (String) params[1];
				tag = (String) params[2];

				maps.put("maxid", newId);
				maps.put("tagid", tag);
				//获取点赞本地记录
				String praiseRecord = FileUtils.getFileUrl("praise_record", (String) params[0]);
				// The locally stored praise record is added under "praise" so the caller can mark
				// comments already liked.
				String praiseRecords = (String) FileUtils.unserializeObject(praiseRecord);
				maps.put("praise", praiseRecords);
				String jsonStr = "";
				try {
					// 获取新闻列表评论
					if (mTag == TAG_GET_NEW_COMMENTS_LIST) {
						jsonStr = CommentsListManager.getInstance().getNewCommentsJsonByWeb(params);
					} else {
						jsonStr = CommentsListManager.getInstance().getHotCommentsJsonByWeb(params);
					}

					// The map always carries "jsonstr", because the catch stores it too; on a
					// failed fetch it is still the empty string.
					maps.put("jsonstr", jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
					maps.put("jsonstr", jsonStr);
				}

				return maps;
			// params[0] is the news id; the saved survey choice is looked up before the fetch, but
			// a failed fetch returns null and that choice is dropped.
			case TAG_GET_NEWS_DETAIL:
				String sid = (String) params[0];
				// 问卷ID
				HashMap<String, String> map = new HashMap<String, String>();

				String selectedSuveryId = NewsDetailManager.getInstance().getSelectedSuveryId(sid);
				map.put("suvery_choices", selectedSuveryId);

				try {
					String jsonstr = NewsDetailManager.getInstance().getNewsDetailJsonByWeb(params);
					map.put("detail_json", jsonstr);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				return map;


			// params[0] is the news id and params[1] the tag id; unlike the other comment tags, no
			// exception is caught here.
			case TAG_GET_DETAIL_COMMENTS:
				String newsId = (String) params[0];
				String tagid = (String) params[1];
				HashMap<String, String> commentsMap = new HashMap<String, String>();

				//获取点赞本地记录
				String praiseR = FileUtils.getFileUrl("praise_record", newsId);
				String praiseRecorPath = (String) FileUtils.unserializeObject(praiseR);
				commentsMap.put("praise", praiseRecorPath);

				commentsMap.put("comments_json", httpRequestUtils.getDetailComment(mContext, newsId, tagid));
				return commentsMap;
			// params[0] is the choice saved locally, params[1] the answer sent and params[2] the
			// item id; the local save runs only after the send returns normally.
			case TAG_SUBMIT_SUVERY://发送问卷并保存本地选择
				String lastSvery = (String) params[0];
				String svery = (String) params[1];
				String itemId = (String) params[2];
				HashMap<String, String> maps1 = new HashMap<String, String>();
				maps1.put(HttpRequestUtils.TAG_ITEMID, itemId);
				maps1.put("svery", svery);
				httpRequestUtils.sendSueryChoices(maps1);
				NewsDetailManager.getInstance().saveSuveryId(itemId, lastSvery);

				break;
			case TAG_SUBMIT_HELP:
				String itermid = (String) params[0];
				HashMap<String, String> maps2 = new HashMap<String, String>();
				maps2.put("itemid", itermid);
				// Each call reports a single support for the item.
				maps2.put("supporttimes", "1");
				httpRequestUtils.sendHelpData(maps2);

				break;
			case TAG_SEARCH:
				String keyword = (String) params[0];
				String maxid = (String) params[1];
				String search_url = MessageFormat.format("http://203.0.113.36:8181/i/search/search.json?keyword={0}", StringUtils.encodeURL(keyword));
				// maxid is appended only when non-empty, so the first page omits it and later
				// pages pass the last id seen.
				if (CheckUtils.isNoEmptyStr(maxid)) {
					search_url += "&maxid=" + maxid;
				}

				SystemManager manager = SystemManager.getInstance();
				ArrayList<SearchListEntry> searchList = null;
				try {
					searchList = manager.getSearchNewsByWeb(search_url, null, "GET");
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}


				return searchList;
		}
		// Both submit tags and every tag without a case end here, so their bindData call receives
		// null.
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// mBindData is null only when the task was built with null params, and then the result is
		// discarded.
		if (null != mBindData) {
			mBindData.bindData(mTag, result);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
}

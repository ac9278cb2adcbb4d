/*
 * Abstract base activity for a news article screen: it reads the article id, type and channel from
 * the launching intent, shows a cached copy first and then fetches the article over the network.
 * When the subclass agrees to load the cache, CacheLoaderTask reads the saved article JSON, survey
 * choice and praise record off the main thread. It hands them to getDetailFinished and then starts
 * a NetTask whose result returns through bindData with tag 3. Both paths end in getDetailFinished,
 * which refreshes the shared detail field that share, collect and the comment jump rely on. The
 * settings dialog changes font size and toggles a collection stored in a serialized list file,
 * which is also sent to the server when the user is logged in.
 */
package com.cyvavel.activity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cyvavel.activity.R;
import com.cyvavel.activity.widget.ShareDialog;
import com.cyvavel.audio.AudioService;
import com.cyvavel.base.App;
import com.cyvavel.entry.CollectionItem;
import com.cyvavel.entry.NewsDetail;
import com.cyvavel.entry.Result;
import com.cyvavel.http.HtmlUtils;
import com.cyvavel.http.HttpRequestUtils;
import com.cyvavel.http.IBindData;
import com.cyvavel.http.NetTask;
import com.cyvavel.manager.AudioManager;
import com.cyvavel.manager.NewsDetailManager;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.manager.UserManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.FileUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Subclasses supply the layout hooks onShow, isLoadingCacheNow and the response callbacks; this
 * class never calls doSubscribeResponse itself.
 */
public abstract class DetailActivity extends MActivity implements IBindData{

	public static final String NEWS_TYPE = "news_type";// 新闻type

	public static final String TAGID = "tagid"; // 频道Id

	public static final String PRAISE = "praise";		//赞

	public static final String COMMENTS_JSON = "comments_json";		//评论json
	
	public static final String NEWS_TIMESTAMP = "news_timestamp"; //时间戳

	public static final String TYPE_NORMAL = "1";

	public static final String TYPE_GOV = "2";

	public static final String TYPE_PAPER = "3";

	public static final String DETAIL_JSON = "detail_json";

	public static final String SUVERY_CHOICES = "suvery_choices";

	public static final String COMMENTEXT = "no";				//是否加载评论   yes加载  no不加载

	public static final String LOCAL_COLLECT_NAME = "local_collect";	//本地收藏文件名

	public static final String NEWS_ID = "news_id";

	/**
	 * Called on the main thread after a collect toggle, with true when the article was added and
	 * false when it was removed.
	 */
	public interface onCollectFinishListener {
		public void onCollectFinish(boolean ifCollectFinish);
	}

	String mNewsId;

	String mType;

	/**
	 * Uses the same codes as the settings dialog: 0 large, 1 medium, 2 small; showSettingDialog
	 * ticks the box that matches.
	 */
	int mTextSize; // 文章字体大小

	ShareDialog shareDialog; // 分享dialog

	Dialog settingDialog; // 设置的dialog

	NewsDetail detail;

	onCollectFinishListener collectFinishListener;

	ProgressBar progressBar;

	String count; // 评论数

	String tagId; // 节点id

	HttpRequestUtils httpRequest;

	boolean isOnlyWifi; // 是否是在显示图片时只允许在Wifi网下显示图片

	ImageView cbxCol; // 点击收藏

	/**
	 * Overwritten in onCreate with the subclass answer before the cache task is started.
	 */
	private boolean isLoadingCacheNow=true;                   //是否正在加载缓存

	String toActName;		//intent中带过来的来源名称：guide、home或push

	/**
	 * Position of this article in the collection list, set by the last isEverCollected call that
	 * returned true; doCollect removes the entry at this position.
	 */
	int index = 0;	

	/**
	 * Sent with the detail request; comes from the preference "detail_" plus the news id, with "0"
	 * when no value is stored.
	 */
	String timestamp;

	// 从设置的dialog的字体设置
	CheckBox cbxBig, cbxMiddle, cbxSmall;

	View fontLine1, fontLine2;

	@Override
	protected View getCenterView() {
		return null;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	public abstract void onShow(Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.changeNextImage(R.drawable.text_detail_settings);
		isOnlyWifi = SettingManager.getWifiDownloadImage(this);
		httpRequest = new HttpRequestUtils();
		mTextSize = SettingManager.getFontSize(this.getApplicationContext());
		shareDialog = new ShareDialog(this, R.style.share_dialog);
		// The launching intent must carry extras, because getExtras() returns null otherwise and
		// these calls would throw.
		mType = getIntent().getExtras().getString(NEWS_TYPE);
		mNewsId = getIntent().getExtras().getString(NEWS_ID);
		tagId = getIntent().getExtras().getString(TAGID);
		toActName =  getIntent().getExtras().getString("intent_name");
		// Example: a tagId of "100041" gets timestamp "0" and keeps the current title, and "8"
		// gets a fixed title. Every other id, including an empty one, gets the app name. Both of
		// those branches read the stored timestamp.
		if(!CheckUtils.isEmptyStr(tagId)&&tagId.startsWith("10004")){
			timestamp = "0";
		}else if(!CheckUtils.isEmptyStr(tagId)&&tagId.equals("8")){
			this.setTitle("人民日报");
			timestamp = PreferenceUtils.getStringPreference("detail_"+mNewsId, "0", this);
		}else{
			this.setTitle(getString(R.string.app_name));
			timestamp = PreferenceUtils.getStringPreference("detail_"+mNewsId, "0", this);
		}
		// When this is false, nothing in this class requests the article, so the subclass has to
		// call doGetNewsDetailRequest itself.
		isLoadingCacheNow  = this.isLoadingCacheNow();
		if (isLoadingCacheNow) {
			doCacheLoaderTask();
		} 
		// onShow runs before the cache task's onPostExecute, which is posted to the main thread,
		// so views such as progressBar can be set here before the network request reads them.
		this.onShow(savedInstanceState);
	}

	/**
	 * 异步加载缓存的新闻详情，完成后再请求网络
	 */
	public void doCacheLoaderTask(){
		new CacheLoaderTask().execute(new String[] { mNewsId });
	}
	
	/**
	 * 是否先加载缓存
	 */
	public abstract boolean isLoadingCacheNow();

	/**
	 * Runs loadCache on a worker thread, which also sets detail, and packs the results into a map
	 * with the same keys getDetailFinished expects from the network result.
	 */
	private class CacheLoaderTask extends AsyncTask<String, Integer, HashMap<String, String>> {

		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			String suveryChoice = NewsDetailManager.getInstance().getSelectedSuveryId(params[0]);
			String filePath= FileUtils.getFileUrl("praise_record", params[0]);
			// The praise record is stored as a serialized String keyed by the news id.
			String praises = (String) FileUtils.unserializeObject(filePath);
			String json = loadCache(params[0]);
			
				
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(DETAIL_JSON, json);
			map.put(SUVERY_CHOICES, suveryChoice);
			map.put(PRAISE, praises);

			return map;
		}

		protected void onPostExecute(HashMap<String, String> map) {
			super.onPostExecute(map);
			getDetailFinished(map, false);
			// Sent with the timestamp chosen in onCreate, which is "0" for channels starting with
			// "10004" and the last stored value for the others; "0" too when nothing is cached, so
			// the server sends the article again.
			doGetNewsDetailRequest(progressBar, mNewsId, mType, map.get(DETAIL_JSON) == null ? "0" : timestamp, tagId, COMMENTEXT);
		}
	};

	/**
	 * 从文件中读取缓存的新闻详情json
	 * @return
	 */
	private String loadCache(String params) {
		// A null result means nothing is cached; the map then carries a null DETAIL_JSON, and the
		// request that follows is sent with timestamp "0".
		String localStr =NewsDetailManager.getInstance().getNewsDetailJsonByFile(params);
		if(localStr!= null){
			try {
				// If parsing fails, detail keeps its previous value, but the raw string is still
				// returned and handed to the subclass.
				detail = NewsDetailManager.getInstance().getNewsDetailObj(localStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return localStr;
	}

	protected void back() {

	}

	protected void next() {

	}

	/**
	 * Arguments go to NetTask in this order: id, type, timestamp, channel id and comment flag;
	 * bindData hides the bar again when tag 3 comes back.
	 */
	protected void doGetNewsDetailRequest(ProgressBar bar, String itemId, String itemType, String timestamp,
			String tagId, String commenttext) {
		if (bar != null) {
			bar.setVisibility(View.VISIBLE); // 显示加载

		}
		// The tag 3 is the value bindData switches on to route the reply to getDetailFinished.
		new NetTask(this, 3).execute(itemId, itemType, timestamp, tagId, commenttext);

	}


	public abstract void doSubscribeResponse(String json, Result ret);

	protected void share() {
		// Does nothing until an article has been parsed, and ignores repeated taps while the
		// dialog is open.
		if (detail != null && !shareDialog.isShowing()) {
			shareDialog.setNewsDetail(detail);
			shareDialog.show();
		} 
	}

	/**
	 * Reads id, title and time from detail, so this may only run once detail has been parsed.
	 */
	protected void jumpToCommentAct(String newsId) {
		Intent intent = new Intent(getApplicationContext(), CommentsAct.class);
		intent.putExtra("news_id", detail.getArticle().getId());
		intent.putExtra("news_title", detail.getArticle().getTitle());
		intent.putExtra("news_time", detail.getArticle().getTime());
		intent.putExtra("tagid", tagId);
		// A null or empty comment count is sent as "0".
		if (TextUtils.isEmpty(count)) {
			intent.putExtra("comment_count", "0");
		} else {
			intent.putExtra("comment_count", count);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}

	/**
	 * Toggles collection state: isEverCollected decides whether to add or remove, the file and
	 * server work run on a background thread, and the UI updates in onPostExecute.
	 */
	protected synchronized void doCollect(final ImageView iv) {
		if (detail == null) {
			return;
		}

		final String path = FileUtils.getCollectFileUrl(LOCAL_COLLECT_NAME);

		new AsyncTask<Boolean, Boolean, Boolean>() {

			@Override
			protected Boolean doInBackground(Boolean... params) {
				CollectionItem cItem = new CollectionItem();
				cItem.setTagid(tagId);
				cItem.setItemid(detail.getArticle().getId());
				cItem.setSource(detail.getArticle().getSource());
				cItem.setTitle(detail.getArticle().getTitle());
				cItem.setNewsType(detail.getArticle().getType());
				// Stored in seconds, not milliseconds.
				cItem.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000)); // 保存时间戳

				boolean ifCollect = true;
				// This check also re-reads the file and sets index, which the removal branch below
				// depends on.
				if (!isEverCollected()) { // 没有收藏，则要收藏
					ifCollect = true; // 表明有收藏

					ArrayList<CollectionItem> tmpList = new ArrayList<CollectionItem>();

					// When logged in, the item is sent with flag "1". Its updateState is 0 only
					// when the server answers "ok", and 1 on any failure or exception. When not
					// logged in, it is 0.
					if (UserManager.isLogined(DetailActivity.this)) {
						Result r = null;
						try {
							// Empty source or title are sent as "", and other values are
							// URL-encoded as UTF-8.
							String source = TextUtils.isEmpty(cItem.getSource()) ? "" : URLEncoder.encode(
									cItem.getSource(), "utf-8");
							String title = TextUtils.isEmpty(cItem.getTitle()) ? "" : URLEncoder.encode(
									cItem.getTitle(), "utf-8");
							r = httpRequest.updateCollectionsToWeb(DetailActivity.this, cItem.getItemid(),
									cItem.getTagid(), source, "1", title, cItem.getNewsType(), cItem.getTimestamp());

						} catch (Exception e) {
							e.printStackTrace();
						}
						if (r != null && r.getCode().equals("ok")) {
							cItem.setUpdateState(0); // 说明已经收藏
						} else {
							cItem.setUpdateState(1); // 说明没有收藏成功
						}

					} else {
						cItem.setUpdateState(0);
					}

					// When no list is stored yet, a new one is created, so the first collected
					// article starts the file.
					ArrayList<CollectionItem> itemList=(ArrayList<CollectionItem>) FileUtils.unserializeObject(path);
					if(itemList == null ){
						itemList = new ArrayList<CollectionItem>();
					}
					// New items are appended at the end of the stored list.
					tmpList.add(cItem); // 添加收藏

					itemList.addAll(tmpList);

					FileUtils.serializeObject(path,itemList);
				} else { // 已经被收藏了,则取消收藏
					ifCollect = false;

					// The server call sends flag "0" and no title; its result is ignored, and the
					// local entry is removed either way.
					if (UserManager.isLogined(DetailActivity.this)) {
						try {
							String source = TextUtils.isEmpty(cItem.getSource()) ? "" : URLEncoder.encode(
									cItem.getSource(), "utf-8");
							httpRequest.updateCollectionsToWeb(DetailActivity.this, cItem.getItemid(),
									cItem.getTagid(), source, "0", null, cItem.getNewsType(),cItem.getTimestamp());

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					ArrayList<NewsDetail> itemList=(ArrayList<NewsDetail>) FileUtils.unserializeObject(path);
					itemList.remove(index);
					FileUtils.serializeObject(path, itemList);

				}
				return ifCollect;
			}

			// Notifies the listener first, then shows a toast and updates the collect icon to the
			// new state, and finally closes the settings dialog.
			protected void onPostExecute(Boolean b) {
				if (collectFinishListener != null) {
					collectFinishListener.onCollectFinish(b);
				}
				if (b) {
					Toast.makeText(getApplicationContext(), getString(R.string.local_collect_succeed_notify_text),
							Toast.LENGTH_SHORT).show();
					if(cbxCol != null )
						cbxCol.setImageResource(R.drawable.text_collect_liked);
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.local_uncollect_notify_text),
							Toast.LENGTH_SHORT).show();
					if(cbxCol != null )
						cbxCol.setImageResource(R.drawable.collect_icon);
				}

				if (settingDialog != null) {
					settingDialog.dismiss();
				}
			};
		}.execute();
	}

	public abstract void doGetDetailResponse(String json, String info, boolean isNetFinish);

	public abstract void getDetailCommentsFinish(String json, String praise);

	/**
	 * Success here means a Result code of "0", unlike the "ok" expected for collections; a null
	 * Result counts as failure.
	 */
	protected void upLoadCommentContent(final String commentId, final String content, final String tagId) {
		new AsyncTask<Boolean, Boolean, Boolean>() {

			@Override
			protected Boolean doInBackground(Boolean... params) {
				HttpRequestUtils httpUtil = new HttpRequestUtils();
				Result r = httpUtil.updateComment(DetailActivity.this, commentId, content, tagId);
				if (r != null && r.getCode().equals("0")) {
					return true;
				} else {
					return false;
				}

			}

			protected void onPostExecute(Boolean result) {
				if (result) {
					toast(getString(R.string.edit_comment_text));
				} else {
					toast("评论失败");
				}
			};

		}.execute();

	}

	/**
	 * 初始化设置对话框
	 */

	protected void initSettingDialog(final WebView webview) {
		// Only the first call builds the dialog, so the font boxes keep resizing the webview
		// passed on that call.
		if (settingDialog == null) {
			settingDialog = new Dialog(this, R.style.dm_alert_dialog);
			settingDialog.getWindow().setContentView(R.layout.news_details_setting_dialog);
			settingDialog.setCanceledOnTouchOutside(true);
			settingDialog.setCancelable(true);

			cbxCol = (ImageView) settingDialog.findViewById(R.id.news_details_setting_cbx_collection);
			cbxSmall = (CheckBox) settingDialog.findViewById(R.id.news_details_setting_font_small);
			cbxMiddle = (CheckBox) settingDialog.findViewById(R.id.news_details_setting_font_middle);
			cbxBig = (CheckBox) settingDialog.findViewById(R.id.news_details_setting_font_big);

			fontLine1 = settingDialog.findViewById(R.id.news_details_setting_font_line1);
			fontLine2 = settingDialog.findViewById(R.id.news_details_setting_font_line2);

			// The three font boxes act as a radio group. Checking one disables it so it cannot be
			// unchecked by a tap, and unchecks the other two, whose listeners then re-enable them.
			// The two line views show the level: gray/gray for small, red/gray for medium, red/red
			// for large.
			cbxSmall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (isChecked) {
						buttonView.setEnabled(false);
						cbxMiddle.setChecked(false);
						cbxBig.setChecked(false);
						fontLine1.setBackgroundResource(R.color.setting_font_line_gray);
						fontLine2.setBackgroundResource(R.color.setting_font_line_gray);

						// The size is saved even without a webview, but mTextSize only changes
						// when a webview is present.
						SettingManager.setFontSize(2); // 小字体
						if (webview != null) {
							HtmlUtils.setTextSize(webview, 2);
							mTextSize = 2;
						}
					} else {
						buttonView.setEnabled(true);
					}

				}
			});

			cbxMiddle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						buttonView.setEnabled(false);
						cbxSmall.setChecked(false);
						cbxBig.setChecked(false);
						fontLine1.setBackgroundResource(R.color.setting_font_line_red);
						fontLine2.setBackgroundResource(R.color.setting_font_line_gray);

						SettingManager.setFontSize(1); // 中等字体
						if (webview != null) {
							HtmlUtils.setTextSize(webview, 1);
							mTextSize = 1;
						}
					} else {
						buttonView.setEnabled(true);
					}
				}
			});

			cbxBig.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						buttonView.setEnabled(false);
						cbxMiddle.setChecked(false);
						cbxSmall.setChecked(false);
						fontLine1.setBackgroundResource(R.color.setting_font_line_red);
						fontLine2.setBackgroundResource(R.color.setting_font_line_red);

						SettingManager.setFontSize(0); // 大字体
						if (webview != null) {
							HtmlUtils.setTextSize(webview, 0);
							mTextSize = 0;
						}
					} else {
						buttonView.setEnabled(true);
					}
				}
			});

			cbxCol.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doCollect(cbxCol);
				}
			});
		}
	}

	//设置		
	protected void showSettingDialog() {
		// initSettingDialog must have run first, or settingDialog is null here.
		if (!settingDialog.isShowing()) { // 根据是否已收藏设置收藏图标
			// Refreshes the icon from the collection file each time the dialog opens; this also
			// updates index.
			if (isEverCollected()) {
				if(cbxCol != null)
				cbxCol.setImageResource(R.drawable.text_collect_liked);
			} else {
				if(cbxCol != null)
				cbxCol.setImageResource(R.drawable.collect_icon);
			}

			// setChecked(true) fires that box's listener only when its state changes, which
			// re-saves the size and applies it to the webview. Example: with mTextSize 1 and
			// nothing ticked, the middle box is checked, the other two are cleared, and
			// setFontSize(1) runs again.
			if (mTextSize == 1) {
				if(cbxMiddle != null)
				cbxMiddle.setChecked(true);
			} else if (mTextSize == 0) {
				if(cbxBig != null )
				cbxBig.setChecked(true);
			} else if (mTextSize == 2) {
				if(cbxSmall != null)
				cbxSmall.setChecked(true);
			}

			settingDialog.show(); // 显示对话框
		}
	}

	/**
	 * 判断当前新闻是否已被收藏，已收藏时记录其在收藏列表中的位置
	 * 
	 * @return true 已收藏
	 */

	protected boolean isEverCollected() {
		// Without a parsed article there is nothing to compare, so this returns false.
		if (detail == null) {
			return false;
		}

		String path = FileUtils.getCollectFileUrl(LOCAL_COLLECT_NAME);
		ArrayList<CollectionItem> itemList = (ArrayList<CollectionItem>) FileUtils.unserializeObject(path);
		
		if (CheckUtils.isNoEmptyList(itemList)) {
			for (int i = 0; i < itemList.size(); i++) {
				// Matches on item id; the first match wins, and its position is kept in index.
				if (itemList.get(i).getItemid().equals(detail.getArticle().getId())) {
					index = i;
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Tag 3 carries the article reply and tag 12 the comments reply; other tags are ignored.
	 */
	public void bindData(int tag, final Object object) {
		switch (tag) {
		case 3:
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			// On a null result the bar is still hidden, but the subclass gets no callback.
			if (object != null) {
				HashMap<String, String> map = (HashMap<String, String>) object;
				getDetailFinished(map, true);
			}
			break;
		
		case 12:
			if (object != null) {
					// The praise value is wrapped in a JSON object, with an empty string when it
					// is missing. Example: "5" becomes {"praise":"5"}.
					String json = ((HashMap<String,String>) object).get(COMMENTS_JSON);
					String praise = ((HashMap<String,String>) object).get(PRAISE);
					JSONObject obj = new JSONObject();
					try {
						if(TextUtils.isEmpty(praise))
							obj.put(PRAISE, "");
						else
							obj.put(PRAISE, praise);
					} catch (Exception e) {
						e.printStackTrace();
					}				
				getDetailCommentsFinish(json,obj.toString());
			}
			break;
		}
		
	}
	
	/**
	 * Runs twice per load, first with isNetFinish false for the cache and then with true for the
	 * network. detail is replaced only when errorCode reports 0 for this news id. The raw JSON is
	 * passed on even when it is empty or reports an error.
	 */
	private void getDetailFinished(HashMap<String, String> map,boolean isNetFinish) {
		if (map != null) {
			String choices = map.get(DetailActivity.SUVERY_CHOICES);
			String jsonStr = map.get(DetailActivity.DETAIL_JSON);
			if (!TextUtils.isEmpty(jsonStr)) {
				if (NewsDetailManager.getInstance().errorCode(jsonStr, mNewsId) == 0) {
					try {
						detail = NewsDetailManager.getInstance().getNewsDetailObj(jsonStr);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
			}
			// Info sent to the subclass. Example: a stored survey choice "12" gives
			// {"survey_id":true,"sdk_version":<device API level>}, and no choice gives false.
			JSONObject obj = new JSONObject();
			try {
				if(!TextUtils.isEmpty(choices)){
					obj.put("survey_id", true);
				}else{
					obj.put("survey_id", false);
				}
				obj.put("sdk_version", Build.VERSION.SDK_INT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			doGetDetailResponse(jsonStr, obj.toString(),isNetFinish);
		}
	}
	
	public void setOnCollectFinishListener(onCollectFinishListener listener) {
		collectFinishListener = listener;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//音频未在播放时关闭音频管理
		if (!AudioService.isPlaying()) {
			AudioManager.getInstance(DetailActivity.this).shutdown();
		}
	}

	
	/**
	 * 点击返回时根据进入来源执行回退操作。
	 * 从推送新闻进入时，如果app仍在运行，则直接finish()掉当前activity，
	 * 否则重新启动一个首页activity
	 */
	protected void forward() {
		// The exit depends on the source extra. "guide" opens FirstGuideActivity and "home" opens
		// HomeActivity, and both then finish. "push" only finishes when the app is running and
		// otherwise opens HomeActivity. Any other non-empty value does nothing, and an empty value
		// just finishes.
		if (!TextUtils.isEmpty(toActName)) {
			if (toActName.equals("guide")) {
				Intent intent = new Intent(this, FirstGuideActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				finish();
				// Setting the transition after finish() gives the closing animation of this
				// screen.
				overridePendingTransition(R.anim.unhold, R.anim.unfade);
			} else if (toActName.equals("home")) {
				Intent intent = new Intent(this, HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				finish();
				overridePendingTransition(R.anim.unhold, R.anim.unfade);
			} else if (toActName.equals("push")) {
				if (App.getInstance().isAppRunning()) {
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					finish();
					overridePendingTransition(R.anim.unhold, R.anim.unfade);
				} else {
					Intent intent = new Intent(this, HomeActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					finish();
					overridePendingTransition(R.anim.unhold, R.anim.unfade);
				}

			}
		} else {
			finish();
			overridePendingTransition(R.anim.unhold, R.anim.unfade);
		}
	}
}

/*
 * Shows a Weibo timeline in a pull-to-refresh list, with a header holding a refresh button and
 * user name, description and time stamp views, and a footer button for more entries. onCreate
 * reads the stored token, builds the header and footer, and shows a loading dialog only when the
 * network is up. It then calls loadCachedUser, which restores a user from an in-memory map and
 * starts the user-info thread and SinaWeiboLoadThread. requestAccessToken exchanges an
 * authorization code for a token, and tapping an entry opens WeiboContentActivity with that Weibo.
 */
package com.cyvavel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.R;
import com.cyvavel.activity.helper.MainHelper;
import com.cyvavel.activity.helper.SinaWeiboHelper;
import com.cyvavel.model.SinaUser;
import com.cyvavel.model.Weibo;
import com.cyvavel.pulltorefresh.PullToRefreshListView;
import com.cyvavel.share.sina.SinaAuth;
import com.cyvavel.share.sina.SinaConstants;
import com.cyvavel.util.AppUtils;
import com.cyvavel.util.PageListProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SinaWeiboActivity extends BaseActivity {
	private SinaWeiboHelper sinaHelper;
	List weiboList;
	SinaUser userInfo = null;
	PullToRefreshListView refreshListView;
	net.tsz.afinal.a_2 imageLoader;
	Button refreshButton;
	TextView nameView, descView, timeView;
	/**
	 * Built during construction, before onCreate runs, and given this activity.
	 */
	Handler weiboHandler = new SinaWeiboHandler(
			this);
	int pageLimit;
	private String formattedTime, cacheKey;
	/**
	 * Paging values kept as strings, pageNo starting at "2" and pageSize at "10"; both are public.
	 */
	public String pageNo = "2", pageSize = "10";
	public SharedPreferences prefs;
	SinaWeiboListTask listTask;
	com.sina.weibo.sdk.a.b ssoHandler;
	private LinearLayout footerView;
	private LinearLayout headerView;
	Button footerButton;
	private int level;
	/**
	 * Delegates to PageListProvider with the given level and needs no instance.
	 */
	public static List getPageList(int level) {
		return PageListProvider.getPageList(level);
	}

	ListView weiboListView;
	ProgressDialog loadingDialog;
	private MainHelper mainHelper;
	private Map userCache;
	String userToken;
	List commentList;
	boolean loaded;

	// 加载用户信息
	final void loadUserInfo(String uid) {
		// The user-info thread is started only when the network is reported available; otherwise
		// nothing happens.
		if (AppUtils.isNetworkAvailable(this)) {
			new SinaUserInfoThread(this, uid)
					.start();
			userCache.put("userInfo", userInfo);
		}
	}

	/**
	 * Turns a post time into a label: under one hour gives minutes ago, under twelve hours gives
	 * hours ago, otherwise the yyyy-MM-dd part. weiboTime must be a form the Date(String)
	 * constructor accepts. Both times are formatted and reparsed at second precision, so the
	 * difference is in whole seconds.
	 */
	final String formatTime(String weiboTime) {
		Date date = new Date(System
				.currentTimeMillis());
		Date dateFromWeiboTime = new Date(weiboTime);
		SimpleDateFormat weekFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// 先格式化成标准格式再转换成日期
		String dateString = weekFormat.format(date);
		String weiboDateString = weekFormat
				.format(dateFromWeiboTime);
		try {
			dateFromWeiboTime = weekFormat
					.parse(weiboDateString);
			Date weiboDate = weekFormat
					.parse(dateString);
			long diff = (weiboDate.getTime() - dateFromWeiboTime
					.getTime()) / 1000;
			// For example, 5400 seconds gives hour 1 and minutes 30, so "1小时前"; 3000 seconds gives
			// hour 0 and minutes 50, so "50分钟前".
			long hour = diff / 3600L;
			long minutes = (diff % 3600L) / 60L;

			// Twelve hours is the cutoff: 43199 seconds still gives hour 11, "11小时前", while 43200
			// gives the date.
			if (hour < 12) {
				// 时间上较短的是显示相对时间
				if (hour < 1) {
					formattedTime = minutes + "分钟前";
				} else {
					formattedTime = hour + "小时前";
				}
			} else {
				formattedTime = weiboDateString
						.substring(0, 10);
			}

		} catch (ParseException e) {

		}
		return formattedTime;
	}

	static void authorize(SinaWeiboActivity activity) {
		activity.ssoHandler.a(new SinaAuthListener(activity));
	}

	// 打开所选微博的详细内容
	protected final void openWeiboContent(final Weibo weibo) {
		Intent intent = new Intent(this,
				WeiboContentActivity.class);
		Bundle bundle = new Bundle();
		// The Weibo must be Serializable to travel in the bundle under the key weibo.
		bundle.putSerializable("weibo", weibo);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Performs an OAuth 2.0 authorization-code exchange: the app key and secret identify the
	 * client and the code comes from the authorization step. The request is sent as a POST to the
	 * token endpoint, and its outcome goes to a SinaTokenListener that receives this activity.
	 */
	public final void requestAccessToken(String code) {
		com.sina.weibo.sdk.net.g params = new com.sina.weibo.sdk.net.g();
		// 应用的账号信息
		params.a("client_id", SinaConstants.APP_KEY);
		params.a("client_secret", SinaConstants.APP_SECRET);
		params.a("grant_type", "authorization_code");
		// 授权拿到的code
		params.a("code", code);
		// 需要跟应用配置的回调地址一致
		params.a("redirect_uri", SinaConstants.REDIRECT_URL);
		// 获取access token
		com.sina.weibo.sdk.net.a.a(
				"https://open.weibo.cn/oauth2/access_token",
				params,
				"POST",
				new SinaTokenListener(this));

	}

	// 加载运行时缓存的用户信息
	public final void loadCachedUser() {
		// pageLimit is set to 15 each time this runs, before the threads below start.
		pageLimit = 15;
		// The try covers the map scan and both thread starts; any exception is swallowed, so
		// onCreate still goes on to register its listeners.
		try {
			Set userEntrySet = userCache
					.entrySet();
			for (Iterator entryKeyIterator = userEntrySet
					.iterator(); entryKeyIterator
							.hasNext();) {
				Map.Entry entry = (Map.Entry) entryKeyIterator
						.next();
				// 缓存的是用户信息
				if (entry.getKey()
						.equals("userInfo")) {
					// A null value under userInfo leaves the current userInfo unchanged.
					if (entry.getValue() != null) {
						userInfo = (SinaUser) entry
								.getValue();
					}
				}
			}
			loadUserInfo(userToken);
			new SinaWeiboLoadThread(this).start();
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_sina_weibo_layout);

		mainHelper = (MainHelper) getIntent()
				.getSerializableExtra("mainAct");
		sinaHelper = new SinaWeiboHelper(this);
		ssoHandler = new com.sina.weibo.sdk.a.b(
				this, SinaConstants.APP_KEY,
				SinaConstants.REDIRECT_URL,
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		prefs = PreferenceManager
				.getDefaultSharedPreferences(
						this);
		userToken = SinaAuth
				.getInstance(this).getToken();

		// screenLevel is folded to two values: 2 or less becomes 2 and anything higher becomes 0,
		// so 1 gives 2 and 3 gives 0.
		level = screenLevel;
		if (level <= 2) {
			level = 2;
		} else {
			level = 0;
		}
		// inflater is set here because the footer below is inflated with it.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listTask = new SinaWeiboListTask(
				this);
		refreshListView = sinaHelper.getRefreshListView();
		weiboListView = sinaHelper.getListView();
		refreshListView.prepareForRefresh();
		imageLoader = net.tsz.afinal.a_2
				.a(this);
		cacheKey = sinaHelper.getCacheKey();
		// The user map is created fresh in each onCreate, before loadCachedUser reads it.
		userCache = new HashMap();
		footerView = (LinearLayout) inflater
				.inflate(
						R.layout.comments_footer,
						null);
		headerView = sinaHelper.getHeaderView();
		footerButton = (Button) footerView
				.findViewById(R.id.xlistview_footer_content);
		refreshButton = (Button) headerView
				.findViewById(R.id.sina_weibo_header_refresh_btn);
		nameView = (TextView) headerView
				.findViewById(R.id.sina_weibo_header_username);
		descView = (TextView) headerView
				.findViewById(R.id.sina_weibo_header_user_desc);
		timeView = (TextView) headerView
				.findViewById(R.id.sina_weibo_header_time_stamp);

		// 有网络时添加头部和底部视图，并显示进度对话框
		if (AppUtils.isNetworkAvailable(this)) {
			// The header is added only when the list reports exactly one header view, and the
			// footer only when it has none.
			if (weiboListView
					.getHeaderViewsCount() == 1) {
				weiboListView
						.addHeaderView(headerView);
			}
			if (weiboListView
					.getFooterViewsCount() == 0) {
				weiboListView
						.addFooterView(footerView);
			}

			// Without a network this dialog is never created, so loadingDialog keeps its default
			// null.
			loadingDialog = new ProgressDialog(
					this);
			loadingDialog
					.setTitle(getString(R.string.no_cancel));
			loadingDialog
					.setMessage(getString(R.string.comment_loading));
			loadingDialog
					.setOnKeyListener(new SinaWeiboDialogKeyListener(
							this));
			loadingDialog.show();
		}
		// Loading starts before the refresh, header-button, item and footer listeners are
		// registered.
		loadCachedUser();
		// 刷新事件
		refreshListView
				.setOnRefreshListener(new SinaWeiboRefreshListener(
						this));

		// 头部刷新按钮
		refreshButton
				.setOnClickListener(new SinaWeiboRefreshClickListener(
						this));

		// 列表项点击监听器
		weiboListView
				.setOnItemClickListener(new SinaWeiboItemClickListener(
						this));

		// 底部更多按钮
		footerButton
				.setOnClickListener(new SinaWeiboMoreClickListener(
						this));

	}
}

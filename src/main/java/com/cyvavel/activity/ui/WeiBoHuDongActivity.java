/*
 * Shows the paper's Weibo timeline in a pull-to-refresh list. onCreate wires the account header,
 * the "more" footer and the adapter, then starts loadFirstPage. Each load does its network and
 * database work on a worker thread and posts the result through handler to the main thread. There
 * weiboList, cachedImages and showingCache are replaced or extended, and showList refreshes the
 * list. The loading flag lets only one load run at a time and is cleared on the main thread once a
 * result is shown. After a server page is shown, the same worker thread downloads its thumbnails
 * and stores them for offline display.
 */
package com.cyvavel.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavel.activity.R;
import com.cyvavel.activity.act.SinaWeiboMainAct;
import com.cyvavel.activity.mypub.AccessTokenKeeper;
import com.cyvavel.activity.mypub.UserInfo;
import com.cyvavel.activity.widget.MyGridView;
import com.cyvavel.entry.WeiboContent;
import com.cyvavel.entry.WeiboImage;
import com.cyvavel.manager.BaseManager;
import com.cyvavel.manager.DbWeiboListManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.NetUtils;
import com.cyvavel.utils.WeiboUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 微博互动: the paper's Weibo account (header) and its posts. Pull down reloads the first page,
 * "more" fetches the page after the last post. Every page fetched is kept in the tables sinaWeibo and
 * web_image (thumbnails); when the server can't be reached the list is read from there.
 */
public class WeiBoHuDongActivity extends LeftActivity {

	/** Posts per page. */
	public static final int PAGE_SIZE = 10;

	/**
	 * Built from this activity; supplies the pull-to-refresh list, the inner ListView, the account
	 * header view, the progress bar and today's date string used by formatDate.
	 */
	private SinaWeiboMainAct act;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private View footer;
	private Button moreButton;
	private WeiboAdapter adapter;
	/**
	 * Read by the adapters and changed only inside runnables posted to the main thread, so the
	 * list and the adapter always agree on its size.
	 */
	private final List<WeiboContent> weiboList = new ArrayList<WeiboContent>();
	/** Thumbnails read from web_image, by url: used for posts shown from the cache. */
	private final Map<String, byte[]> cachedImages = new HashMap<String, byte[]>();
	private final DbWeiboListManager dbManager = new DbWeiboListManager();
	/**
	 * Bound to the main looper, so worker threads use it to hand their results to the views.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private FinalBitmap fb;
	private LayoutInflater inflater;
	/**
	 * Set before a worker thread starts. Cleared on the main thread by showList, or by loadMore's
	 * empty branch. While it is set, pull-to-refresh and "more" do nothing.
	 */
	private boolean loading;
	/**
	 * True when the shown posts came from the database; showList then hides the "more" footer.
	 */
	private boolean showingCache;

	/** Holds the picture of one grid cell (item_weibo_pic); also used by the detail page. */
	static class PicViewHolder {
		ImageView iv_pic;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibohudong_activity);
		this.tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(R.string.left_slide_menu_item_weibohudong);

		fb = FinalBitmap.create(this);
		inflater = LayoutInflater.from(this);
		act = new SinaWeiboMainAct(this);
		refreshListView = act.getWeiboListPullToRefreshListView();
		listView = act.getLv_weibo_list();
		// The header and footer are added before setAdapter, which older Android versions require
		// for header and footer views.
		listView.addHeaderView(act.getWeibo_news_top());
		footer = inflater.inflate(R.layout.weibo_load_more, null);
		moreButton = (Button) footer.findViewById(R.id.weibo_load_more_btn);
		listView.addFooterView(footer);
		// Hidden until the first page arrives; showList decides its visibility from then on.
		footer.setVisibility(View.GONE);
		((TextView) act.getWeibo_news_top().findViewById(R.id.tv_peopledaily)).setText(WeiboUtil.getTitle());

		adapter = new WeiboAdapter();
		listView.setAdapter(adapter);

		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadFirstPage();
			}
		});
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count the header row first. With one header, position 1 is index 0.
				// The footer's position gives index == size and is ignored by the range check.
				int index = position - listView.getHeaderViewsCount();
				if (index < 0 || index >= weiboList.size()) {
					return;
				}
				Intent intent = new Intent(WeiBoHuDongActivity.this, WeiboContentActivity.class);
				intent.putExtra("weibo", (Serializable) weiboList.get(index));
				startActivity(intent);
				overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
			}
		});

		// The spinner is shown only for the initial load; showList hides it for every load.
		act.getProgressBar().setVisibility(View.VISIBLE);
		loadFirstPage();
	}

	/** Account header and first page from the server; the stored posts when that gives nothing. */
	private void loadFirstPage() {
		if (loading) {
			return;
		}
		// Set on the main thread before the thread starts, so a second pull or tap arriving
		// meanwhile is dropped by the check above.
		loading = true;
		final Context context = getApplicationContext();
		new Thread("weibo-timeline") {
			@Override
			public void run() {
				UserInfo userInfo = null;
				// A failure leaves userInfo null. showHeader then leaves the header untouched,
				// keeping only the title set in onCreate.
				try {
					userInfo = WeiboUtil.getUserInfo();
				} catch (Exception e) {
					// unreachable server: the header keeps the account name only
				}
				List<WeiboContent> list = WeiboUtil.getWeiboList(PAGE_SIZE);
				boolean fromCache = false;
				Map<String, byte[]> images = new HashMap<String, byte[]>();
				// An empty page from the server switches to the stored posts. Their stored
				// thumbnails are indexed by url so showImage can display them without the network.
				if (list.isEmpty()) {
					list = dbManager.getWeiboListByDB(context);
					for (WeiboImage image : dbManager.getImageListByDB(context)) {
						images.put(image.getUrl(), image.getImageData());
					}
					fromCache = true;
				} else {
					// The flag is false for the first page here and true in loadMore for the pages
					// added after it.
					dbManager.saveWeiboListByDB(list, context, false);
				}
				// Copied into final locals so the anonymous Runnable can capture them.
				final UserInfo user = userInfo;
				final List<WeiboContent> result = list;
				final boolean cache = fromCache;
				final Map<String, byte[]> cacheImages = images;
				handler.post(new Runnable() {
					@Override
					public void run() {
						showHeader(user);
						// The whole list is replaced, so a pull-to-refresh drops any pages that
						// "more" had appended.
						weiboList.clear();
						weiboList.addAll(result);
						// Swapped in together with the list. The map is empty for server results,
						// so showImage then always loads from the url.
						cachedImages.clear();
						cachedImages.putAll(cacheImages);
						showingCache = cache;
						showList();
						if (cache) {
							Toast.makeText(WeiBoHuDongActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Runs after the post, so the list appears without waiting for the downloads. It
				// still runs on this worker thread, because downloadThumbnails blocks on the
				// network.
				if (!fromCache) {
					dbManager.saveImageLists(downloadThumbnails(result), context, false);
				}
			}
		}.start();
	}

	/** The page after the last post shown, added at the end and to the stored posts. */
	private void loadMore() {
		// An empty list has no last post to page from.
		if (loading || weiboList.isEmpty()) {
			return;
		}
		loading = true;
		moreButton.setText("加载中...");
		final Context context = getApplicationContext();
		// The next page starts after the id of the last post shown, so the post's idstr must be a
		// decimal number.
		final long maxId = Long.parseLong(weiboList.get(weiboList.size() - 1).getIdstr());
		// The token is read on the main thread before the worker starts and is passed in as a
		// final local.
		final String token = AccessTokenKeeper.readAccessToken(this).getToken();
		new Thread("weibo-more") {
			@Override
			public void run() {
				final List<WeiboContent> more = WeiboUtil.getWeiboListUpdate(PAGE_SIZE, token, maxId);
				if (!more.isEmpty()) {
					// True appends this page to the stored posts instead of starting fresh.
					dbManager.saveWeiboListByDB(more, context, true);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						moreButton.setText("更多");
						if (more.isEmpty()) {
							// Cleared here because showList, which normally clears it, is not
							// called when nothing arrived.
							loading = false;
							refreshListView.onRefreshComplete();
							// When the device has a network, an empty page means there are no more
							// posts. Otherwise the weak-network message is shown.
							Toast.makeText(WeiBoHuDongActivity.this,
									CommonUtils.checkNetwork(WeiBoHuDongActivity.this) ? "没有更多微博了" : "网络不给力",
									Toast.LENGTH_SHORT).show();
							return;
						}
						// Appended after the posts already shown; showList then clears loading and
						// refreshes the adapter.
						weiboList.addAll(more);
						showList();
					}
				});
				if (!more.isEmpty()) {
					dbManager.saveImageLists(downloadThumbnails(more), context, true);
				}
			}
		}.start();
	}

	/**
	 * Must run on the main thread. It ends every kind of load: it clears loading, hides the
	 * spinner and stops the pull animation.
	 */
	private void showList() {
		loading = false;
		act.getProgressBar().setVisibility(View.GONE);
		refreshListView.onRefreshComplete();
		// "more" pages go on from the server, so they are offered only for posts that came from it
		footer.setVisibility(weiboList.isEmpty() || showingCache ? View.GONE : View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	private void showHeader(UserInfo userInfo) {
		View top = act.getWeibo_news_top();
		// With no account info the header keeps whatever it already shows.
		if (userInfo == null) {
			return;
		}
		// FinalBitmap loads the avatar from its url in the background.
		fb.display(top.findViewById(R.id.iv_weibo_head), userInfo.getProfile_image_url());
		((TextView) top.findViewById(R.id.tv_weibo_attention_count)).setText("关注 " + userInfo.getFriends_count());
		((TextView) top.findViewById(R.id.tv_weibo_fans_count)).setText("粉丝 " + userInfo.getFollowers_count());
		((TextView) top.findViewById(R.id.tv_weibo_content_count)).setText("微博 " + userInfo.getStatuses_count());
		((Button) top.findViewById(R.id.bt_weibo_attention)).setText(userInfo.isFollowing() ? "已关注" : "未关注");
	}

	/** Fetches the thumbnails of the posts (their pictures and the reposted post's) for web_image. */
	private static List<WeiboImage> downloadThumbnails(List<WeiboContent> list) {
		// Collects each post's picture urls, then the reposted post's thumbnail. A url that
		// appears twice is downloaded twice. Every download blocks, so this runs only on the
		// worker threads.
		List<String> urls = new ArrayList<String>();
		for (WeiboContent content : list) {
			if (content.getPic_urls() != null) {
				urls.addAll(content.getPic_urls());
			}
			if (CheckUtils.isNoEmptyStr(content.getRetweeted_status_thumbnail_pic())) {
				urls.add(content.getRetweeted_status_thumbnail_pic());
			}
		}
		List<WeiboImage> images = new ArrayList<WeiboImage>();
		for (String url : urls) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(BaseManager.DEFAULT_IMAGE_CONNECT_TIMEOUT);
				conn.setReadTimeout(BaseManager.DEFAULT_IMAGE_READ_TIMEOUT);
				// Only 200 responses are kept; any other code or an exception just leaves that url
				// out of the result.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					WeiboImage image = new WeiboImage();
					image.setUrl(url);
					image.setImageData(NetUtils.load(conn.getInputStream()));
					images.add(image);
				}
				conn.disconnect();
			} catch (Exception e) {
				// a picture that can't be fetched is just not kept
			}
		}
		return images;
	}

	/** Shows a picture: from the stored thumbnails when there, otherwise loaded from its url. */
	private void showImage(ImageView view, String url) {
		byte[] data = cachedImages.get(url);
		// The stored bytes are decoded on every bind. If the bytes don't decode, decodeByteArray
		// gives null and the picture falls back to the url.
		Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			fb.display(view, url);
		}
	}

	/** "今天 HH:mm" for today's posts, else "yyyy-MM-dd HH:mm"; created_at as the API writes it. */
	private String formatDate(String createdAt) {
		try {
			// Locale.US lets the English weekday and month names parse on any device locale. The
			// pattern reads weekday, month, day, time, zone offset and year.
			java.util.Date date = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).parse(createdAt);
			String day = CommonUtils.date2String(date, "yyyy-MM-dd");
			String time = CommonUtils.date2String(date, "HH:mm");
			// A post from today shows as "今天 14:05", any other day as its date and time. A string
			// that doesn't parse is shown unchanged.
			return day.equals(act.getDateString()) ? "今天 " + time : day + " " + time;
		} catch (Exception e) {
			return createdAt;
		}
	}

	/**
	 * Views of one item_weibo row, found once and kept in the row's tag for reuse.
	 */
	static class ItemViewHolder {
		TextView tv_abstract, tv_retweeted, tv_date, tv_comments, tv_reposts;
		LinearLayout ll_retweeted;
		ImageView iv_retweeted;
		MyGridView gv_pics;
	}

	/**
	 * One row per post in weiboList; ids are the positions. The ListView passes positions that
	 * already exclude the header.
	 */
	class WeiboAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return weiboList.size();
		}

		@Override
		public Object getItem(int position) {
			return weiboList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder;
			// Recycled rows come back with the last post's state, so every optional part below is
			// set both to visible and to gone.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_weibo, null);
				holder = new ItemViewHolder();
				holder.tv_abstract = (TextView) convertView.findViewById(R.id.tv_lv_weibo_abstract);
				holder.ll_retweeted = (LinearLayout) convertView.findViewById(R.id.ll_retweeted_status);
				holder.tv_retweeted = (TextView) convertView.findViewById(R.id.tv_retweeted_status);
				holder.iv_retweeted = (ImageView) convertView.findViewById(R.id.iv_retweeted_status);
				holder.gv_pics = (MyGridView) convertView.findViewById(R.id.gv_lv_pic_layout);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_lv_weibo_date);
				holder.tv_comments = (TextView) convertView.findViewById(R.id.tv_lv_weibo_comments_count);
				holder.tv_reposts = (TextView) convertView.findViewById(R.id.tv_lv_weibo_reposts_count);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			WeiboContent content = weiboList.get(position);
			holder.tv_abstract.setText(content.getText());
			holder.tv_date.setText(formatDate(content.getCreated_at()));
			holder.tv_comments.setText(String.valueOf(content.getComments_count()));
			holder.tv_reposts.setText(String.valueOf(content.getReposts_count()));

			if (CheckUtils.isNoEmptyStr(content.getRetweeted_status_content())) {
				holder.ll_retweeted.setVisibility(View.VISIBLE);
				String name = content.getRetweeted_status_screen_name();
				// With a screen name the reposted text reads "name: text"; without one, only the
				// text is shown.
				holder.tv_retweeted.setText(CheckUtils.isEmptyStr(name) ? content.getRetweeted_status_content()
						: name + ": " + content.getRetweeted_status_content());
				String pic = content.getRetweeted_status_thumbnail_pic();
				if (CheckUtils.isNoEmptyStr(pic)) {
					holder.iv_retweeted.setVisibility(View.VISIBLE);
					showImage(holder.iv_retweeted, pic);
				} else {
					holder.iv_retweeted.setVisibility(View.GONE);
				}
			} else {
				holder.ll_retweeted.setVisibility(View.GONE);
			}

			List<String> pics = content.getPic_urls();
			if (CheckUtils.isNoEmptyList(pics)) {
				holder.gv_pics.setVisibility(View.VISIBLE);
				// A new PicAdapter is made on every bind. The grid is a MyGridView, so all its
				// rows fit inside the list row.
				holder.gv_pics.setAdapter(new PicAdapter(pics));
			} else {
				holder.gv_pics.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	class PicAdapter extends BaseAdapter {
		/**
		 * The post's own url list is held, not a copy.
		 */
		private final List<String> pics;

		PicAdapter(List<String> pics) {
			this.pics = pics;
		}

		@Override
		public int getCount() {
			return pics.size();
		}

		@Override
		public Object getItem(int position) {
			return pics.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PicViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_weibo_pic, null);
				holder = new PicViewHolder();
				holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
				convertView.setTag(holder);
			} else {
				holder = (PicViewHolder) convertView.getTag();
			}
			// showImage uses a stored thumbnail when one was loaded from the database.
			showImage(holder.iv_pic, pics.get(position));
			return convertView;
		}
	}
}

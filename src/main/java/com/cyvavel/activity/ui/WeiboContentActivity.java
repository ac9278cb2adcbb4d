/*
 * Shows one Sina Weibo post passed in the launching intent: its text, a grid of its pictures, and
 * any reposted text and image. It also lets the user copy the text, repost, comment or open the
 * comment list. onCreate builds the WeiboAuth helper, reads the stored access token, wires the
 * views through WeiboContentAct in initlayout, then fills them in loadData. The repost, comment
 * and comment-list clicks share the access_token field: when it is empty or past its stored
 * expiry, they call bindSinaWeibo. Its AuthListener passes the returned code to fetchTokenAsync,
 * which saves the new token and opens the screen chosen by the flag (0 comment list, 1 comment, 2
 * repost).
 */
package com.cyvavel.activity.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavel.activity.R;
import com.cyvavel.activity.act.WeiboContentAct;
import com.cyvavel.activity.mypub.AccessTokenKeeper;
import com.cyvavel.activity.mypub.ShareWeiboActivity;
import com.cyvavel.activity.mypub.SinaCommentListActivity;
import com.cyvavel.activity.mypub.SinaWeiboCommentActivity;
import com.cyvavel.activity.mypub.Weibo;
import com.cyvavel.activity.mypub.WeiboImageActivity;
import com.cyvavel.activity.widget.MyGridView;
import com.cyvavel.entry.WeiboContent;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.DeviceParameter;
import com.cyvavel.utils.ImageUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.UIUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 新浪微博详细内容页
 */
public class WeiboContentActivity extends BaseActivity {

	/**
	 * Token endpoint that fetchTokenAsync posts the authorization code to.
	 */
	private static final String OAUTH2_ACCESS_TOKEN_URL = "https://open.weibo.cn/oauth2/access_token";

	/**
	 * Holds the inflated views and the initial weiboId and weiboContent that initlayout copies
	 * into the fields below.
	 */
	private WeiboContentAct weiboContentAct;

	private LinearLayout ll_weibo_commentlists;

	private Button bt_back_weibo_content;

	private TextView tv_weibo_content, tv_weibo_commentlists, tv_detail_retweeted_status;

	/**
	 * Id string of the shown post, passed as the "id" or "weiboId" extra to the repost, comment
	 * and comment-list screens; loadData resets it from the intent.
	 */
	private String weiboId;

	private WeiboContent weiboContent;

	private ImageView iv_weibo_content_repost, iv_weibo_content_comment;

	private MyGridView gridView;

	private LinearLayout ll_datail_retweeted_status;

	private ImageView iv_detail_retweeted_status;

	private FinalBitmap fb;
	
	/**
	 * 加载图片的宽，高
	 */
	private int imgWidth, imgHeight;

	public LayoutInflater mInflater;

	/**
	 * Comment count from the post, shown as text in the comment-list label.
	 */
	private int commentCount;
	
	private WeiboAuth mWeiboAuth;
	
	/**
	 * Current token string; the click handlers treat an empty value as not authorized, and a
	 * successful fetchTokenAsync overwrites it.
	 */
	private String access_token;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.weibo_content);
		super.onCreate(savedInstanceState);
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		// This one WeiboAuth, with its fixed scope list, is reused by bindSinaWeibo for every
		// authorization.
		this.mWeiboAuth = new WeiboAuth(this, Weibo.APP_KEY, Weibo.APP_REDIRECT_URL,
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		
		// Read here so the field is set before any click reaches the token checks; loadData reads
		// it again.
		this.access_token = AccessTokenKeeper.readAccessToken(this).getToken();
		weiboContentAct = new WeiboContentAct(this);
		initlayout();
		// initlayout must run first, because loadData writes into the fields and views that
		// initlayout fetched from WeiboContentAct.
		loadData();
	}

	// 加载布局
	private void initlayout() {

		// 设置要读图片的宽高
		imgWidth = DeviceParameter.dip2px(this, 80);
		// imgWidth comes from 80dp and imgHeight from 120dp; the grid adapter uses imgWidth for
		// each square cell when there are several pictures, and imgHeight for both sides of a lone
		// picture.
		imgHeight = DeviceParameter.dip2px(this, 120);
		fb = FinalBitmap.create(this);

		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		weiboId = weiboContentAct.getWeiboId();

		weiboContent = weiboContentAct.getWeiboContent();

		ll_weibo_commentlists = weiboContentAct.getLl_weibo_commentlists();

		bt_back_weibo_content = weiboContentAct.getBt_back_weibo_content();

		tv_weibo_content = weiboContentAct.getTv_weibo_content();

		gridView = weiboContentAct.getGridView();

		iv_weibo_content_repost = weiboContentAct.getIv_weibo_content_repost();

		tv_weibo_commentlists = weiboContentAct.getTv_weibo_commentlists();

		iv_weibo_content_comment = weiboContentAct.getIv_weibo_content_comment();

		ll_datail_retweeted_status = weiboContentAct.getLl_datail_retweeted_status();
		tv_detail_retweeted_status = weiboContentAct.getTv_detail_retweeted_status();

		iv_detail_retweeted_status = weiboContentAct.getIv_detail_retweeted_status();

		// A long press offers a single "复制" item; choosing index 0 copies the post text to the
		// clipboard and shows a toast.
		tv_weibo_content.setOnLongClickListener(new View.OnLongClickListener() {
			String[] items = new String[] { "复制" };
			public boolean onLongClick(View v) {

				new AlertDialog.Builder(WeiboContentActivity.this).setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
							ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
							clip.setText(tv_weibo_content.getText().toString());
							break;

						}
					}
				}).create().show();
				return false;
			}
		});

		bt_back_weibo_content.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.unhold, R.anim.unfade);
			}
		});
		// 转发
		iv_weibo_content_repost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CommonUtils.checkNetwork(getApplicationContext())) {
					Toast.makeText(getApplicationContext(), "网络不给力", Toast.LENGTH_SHORT).show();
				} else {
					// Authorization is needed when no token is held or when the current time in ms
					// has reached the expiry time stored by AccessTokenKeeper; flag 2 makes the
					// flow end on the repost screen.
					if (access_token.equals("") || System.currentTimeMillis() >= AccessTokenKeeper.readAccessToken(WeiboContentActivity.this).getExpiresTime()) {// 如果未授权或授权过期，请重新授权
						bindSinaWeibo(2);
					} else {
						Intent intent = new Intent(WeiboContentActivity.this, ShareWeiboActivity.class);
						intent.putExtra("weiboId", weiboId);
						intent.putExtra("access_token", access_token);
						startActivity(intent);
						overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
					}
				}

			}
		});

		// 评论
		iv_weibo_content_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CommonUtils.checkNetwork(getApplicationContext())) {
					Toast.makeText(getApplicationContext(), "网络似乎不给力", Toast.LENGTH_SHORT).show();
				} else {
					if (access_token.equals("") || System.currentTimeMillis() >= AccessTokenKeeper.readAccessToken(WeiboContentActivity.this).getExpiresTime()) {// 如果未授权或授权过期，请重新授权
						// Flag 1 makes the flow resume on the comment-writing screen after
						// authorization.
						bindSinaWeibo(1);
					} else {
						Intent intent = new Intent(WeiboContentActivity.this, SinaWeiboCommentActivity.class);
						intent.putExtra("id", weiboId);
						startActivity(intent);
					}

				}
			}
		});

		// 评论列表
		ll_weibo_commentlists.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the two handlers above, this one checks the token before the network;
				// with a valid token but no network it does nothing and shows no message.
				if (access_token.equals("") || System.currentTimeMillis() >= AccessTokenKeeper.readAccessToken(WeiboContentActivity.this).getExpiresTime()) {// 如果未授权或授权过期，请重新授权
					bindSinaWeibo(0);
				} else {
					if (CommonUtils.checkNetwork(getApplicationContext())) {

						Intent intent = new Intent(WeiboContentActivity.this, SinaCommentListActivity.class);
						intent.putExtra("id", weiboId);
						startActivity(intent);
					}
				}
			}
		});

	}
	
	/**
	 * 点击授权
	 */
	private void bindSinaWeibo(int flag) {
		
		// The flag travels inside AuthListener so the flow can open the intended screen once the
		// token arrives.
		mWeiboAuth.authorize(new AuthListener(flag), 0);
	}
	
	/**
	 * 拿到code，再拿取token
	 * @param code
	 * @param flag
	 */
	public void fetchTokenAsync(String code, final int flag) {
		
		// OAuth2 authorization-code exchange: the app key and secret, the code, and the same
		// redirect URI the WeiboAuth was built with.
		WeiboParameters requestParams = new WeiboParameters();
		requestParams.put("client_id", Weibo.APP_KEY);
		requestParams.put("client_secret", Weibo.APP_SECRET);
		requestParams.put("grant_type", "authorization_code");
		requestParams.put("code", code);
		requestParams.put("redirect_uri", Weibo.APP_REDIRECT_URL);
		
		AsyncWeiboRunner.requestAsync(OAUTH2_ACCESS_TOKEN_URL, requestParams, "POST", new RequestListener() {

			@Override
			public void onComplete(String response) {
				Oauth2AccessToken accessToken = null;
				accessToken = Oauth2AccessToken.parseAccessToken(response);
				// When the parsed token is null or not a valid session, only the failure toast is
				// shown and the stored token is left unchanged.
				if (accessToken != null && accessToken.isSessionValid()) {
					
					// 保存 Token 到 SharedPreferences
					AccessTokenKeeper.writeAccessToken(WeiboContentActivity.this, accessToken);
					
					// Updating the field lets later clicks pass the token check without another
					// authorization.
					access_token = accessToken.getToken();
					
					Intent intent = new Intent();
					// Flag 0 opens the comment list, 1 the comment screen and 2 the repost screen,
					// which also needs the token.
					if (flag == 0) {
						intent.setClass(WeiboContentActivity.this, SinaCommentListActivity.class);
					} else if (1 == flag) {
						intent.setClass(WeiboContentActivity.this, SinaWeiboCommentActivity.class);
					} else if (2 == flag) {
						intent.setClass(WeiboContentActivity.this, ShareWeiboActivity.class);
						intent.putExtra("weiboId", weiboId);
						intent.putExtra("access_token", access_token);
					}
					// The extra named "id" is set whichever of the three screens was chosen; the
					// repost screen also gets "weiboId" and "access_token".
					intent.putExtra("id", weiboId);
					startActivity(intent);
				} else {
					Toast.makeText(WeiboContentActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onWeiboException(WeiboException e) {
				Toast.makeText(WeiboContentActivity.this, "obtain_token_failed", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 成功后，微博授权回调接口
	 * 通过微博授权，获取授权 Token
	 */
	class AuthListener implements WeiboAuthListener {
		
		private int flag;
		public AuthListener(int flag) {
			this.flag = flag;
		}
		
		@Override
		public void onComplete(Bundle values) {
			// A null bundle, or a missing or empty "code" entry, ends the flow with a failure
			// toast; only a non-empty code goes on to the token request.
			if (values == null) {
				Toast.makeText(WeiboContentActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
			}else {
				// 从 Bundle 中解析 code
				String code = values.getString("code");
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(WeiboContentActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
				}else {
					
					// 通过code获取token
					fetchTokenAsync(code, flag);
				}
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(WeiboContentActivity.this, "授权取消", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			UIUtils.showToast(WeiboContentActivity.this, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG);
		}

	}

	private void loadData() {

		// The launching intent must carry the post as a Serializable under "weibo"; its id and
		// comment count replace what initlayout took from WeiboContentAct.
		weiboContent = (WeiboContent) getIntent().getSerializableExtra("weibo");
		weiboId = weiboContent.getIdstr();
		access_token = AccessTokenKeeper.readAccessToken(WeiboContentActivity.this).getToken();
		commentCount = weiboContent.getComments_count();

		tv_weibo_content.setText(weiboContent.getText());
		tv_weibo_commentlists.setText(commentCount+"");

		/**
		 * 加载九宫格图片
		 */
		List<String> pics = weiboContent.getPic_urls();

		// The grid is shown only for a non-empty picture list and is hidden otherwise.
		if (CheckUtils.isNoEmptyList(pics)) {
			MyGridViewAdapter adapter = new MyGridViewAdapter(pics);
			gridView.setAdapter(adapter);
			gridView.setVisibility(View.VISIBLE);
		} else {
			gridView.setVisibility(View.GONE);

		}

		// 加载转发
		if (CheckUtils.isNoEmptyStr(weiboContent.getRetweeted_status_content())) {

			String retweeted_status_screen_name = weiboContent.getRetweeted_status_screen_name();
			// When the reposted author's name is empty, a fixed fallback name is used, so the line
			// reads "<name>: <reposted text>".
			if (CheckUtils.isEmptyStr(retweeted_status_screen_name)) {
				retweeted_status_screen_name = "山西日报";
			}

			String retweeted_statustext = retweeted_status_screen_name + ": " + weiboContent.getRetweeted_status_content();
			ll_datail_retweeted_status.setVisibility(View.VISIBLE);
			tv_detail_retweeted_status.setText(retweeted_statustext);

		}

		// 显示转发图片
		final String retweeted_status_original_pic = weiboContent.getRetweeted_status_original_pic();
		// The reposted image view is shown only when there is a non-empty original-picture URL;
		// tapping it opens WeiboImageActivity with that URL.
		if (CheckUtils.isNoEmptyStr(retweeted_status_original_pic)) {

			fb.display(iv_detail_retweeted_status, retweeted_status_original_pic);
			iv_detail_retweeted_status.setVisibility(View.VISIBLE);
			iv_detail_retweeted_status.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(WeiboContentActivity.this, WeiboImageActivity.class);
					intent.putExtra("url", retweeted_status_original_pic);
					startActivity(intent);
				}
			});

		} else {
			iv_detail_retweeted_status.setVisibility(View.GONE);
		}

	}

	/**
	 * Adapter over the list of picture URLs; each cell's size depends on how many pictures there
	 * are.
	 */
	class MyGridViewAdapter extends BaseAdapter {

		private List<String> pics;

		public MyGridViewAdapter(List<String> pics) {
			this.pics = pics;
		}

		@Override
		public int getCount() {
			// An empty list gives 0 cells.
			return CheckUtils.isEmptyList(pics) ? 0 : pics.size();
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
			// Reuses the PicViewHolder type from WeiBoHuDongActivity; a recycled convertView
			// already carries its holder as the tag, so findViewById runs only for new cells.
			WeiBoHuDongActivity.PicViewHolder myHolder;
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.item_weibo_pic, null);

				myHolder = new WeiBoHuDongActivity.PicViewHolder();
				myHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);

				convertView.setTag(myHolder);
			} else {

				myHolder = (WeiBoHuDongActivity.PicViewHolder) convertView.getTag();
			}

			// 通过控制imageview的LayoutParams参数实现图片的大小控制
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			// For example, with three URLs each cell becomes an imgWidth square cropped to fill;
			// with one URL there is a single imgHeight square with the whole picture fitted
			// inside.
			if (getCount() > 1) {// 多张图片时设置成正方形
				// 通过ImageView的scaleType属性来控制图片的行为。
				// CENTER_CROP, //按比例扩大拉伸图片使图片最短边能完全显示出来(此处按照最短边完全显示了出来，较长边则可以在view中完全显示也可以不显示导致最短边看起来像被裁减了一样，只是一个效果问题)。
				myHolder.iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
				params.width = imgWidth;
				params.height = imgWidth;

			} else {// 一张图片，按比例显示
				myHolder.iv_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
				params.width = imgHeight;
				params.height = imgHeight;
			}
			myHolder.iv_pic.setLayoutParams(params);

			String pic = pics.get(position);
			// FinalBitmap loads the URL into the view, replacing whatever a recycled cell showed
			// before.
			fb.display(myHolder.iv_pic, pic);
			return convertView;
		}

	}

	/**
	 * On message code 2000 it rewrites the post text and, for a non-null thumbnail URL, loads that
	 * thumbnail into the reposted-image view; other codes are ignored.
	 */
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2000:
				tv_weibo_content.setText(weiboContent.getText());
				String thumbnail_pic = weiboContent.getThumbnail_pic();
				if (thumbnail_pic != null) {
					ImageUtils.setImageViewBitmap(thumbnail_pic, iv_detail_retweeted_status);
				}
				break;
			default:
				break;
			}
		}

	}

}

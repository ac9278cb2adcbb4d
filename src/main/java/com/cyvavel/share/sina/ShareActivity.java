/*
 * Lets the user edit share text, with an optional image, and post it to the service picked by the
 * "com.weibo.android.type" extra. onCreate reads the text, link, title, image URI and credentials
 * from intent extras, labels the screen, starts the thumbnail load and records the image's cache
 * path if that file already exists. Tapping send copies the edited text back into content and
 * dispatches by type to the matching client; results come back through listener objects built
 * around this activity and, for the "tentent" type, through onShareResult. Refresh and exit taps
 * act only after a confirmation dialog.
 */
package com.cyvavel.share.sina;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavel.R;
import com.cyvavel.activity.BaseActivity;
import com.cyvavel.share.rm.ShareClient;
import com.cyvavel.share.tencent.TencentCallback;
import com.cyvavel.share.tencent.TencentPostTask;
import com.cyvavel.share.tencent.TencentResponse;
import com.cyvavel.share.tencent.TencentSession;
import com.cyvavel.share.tencent.TokenStore;
import com.cyvavel.share.wy.NeteaseAuthRegistry;
import com.cyvavel.share.wy.NeteaseCallback;
import com.cyvavel.share.wy.NeteaseConfig;
import com.cyvavel.share.wy.NeteasePoster;
import com.cyvavel.util.AppUtils;
import com.cyvavel.util.CacheDirUtil;
import com.cyvavel.util.HashUtil;
import com.cyvavel.util.ImageLoader;

import java.io.File;

public class ShareActivity extends BaseActivity implements View.OnClickListener,
		TencentCallback {
	private int shareMode;
	private Button backButton;
	Button sendButton;
	ProgressBar progressBar;
	EditText contentEdit;
	/**
	 * Null means the "sina" post goes out as text only; otherwise the bitmap is attached.
	 */
	Bitmap shareImage;
	RelativeLayout imageLayout;
	private TextView typeLabel;
	TextView titleView;
	private String picUri = "";
	private ImageLoader imageLoader;
	String content = "";
	private String url = "";
	private String title = "";
	/**
	 * Taken from the intent extras: the "wy" branch requires accessToken, and the "rm" branch
	 * requires both accessToken and tokenSecret.
	 */
	String accessToken = "";
	String tokenSecret = "";
	/**
	 * Re-read from TokenStore on every send rather than taken from the intent.
	 */
	private String tencentToken;
	private String shareType = "";
	/**
	 * Stays empty unless the cached copy of the shared image is found on disk during onCreate.
	 */
	String imagePath = "";
	private TencentPostTask tencentRequest;
	/**
	 * Both listeners hold this activity; the "wy" auth callback is registered with
	 * NeteaseAuthRegistry at the end of onCreate.
	 */
	private NeteaseCallback wyAuthCallback = new ShareAuthCallback(this);
	private com.sina.weibo.sdk.net.f sinaRequestListener = new SinaRequestListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		// Screens with screenLevel 2 or lower get mode 2, all others mode 0; the value is set only
		// here.
		if (screenLevel <= 2) {
			shareMode = 2;
		} else {
			shareMode = 0;
		}
		imageLoader = new ImageLoader(this);
		Intent intent = getIntent();
		shareType = intent.getStringExtra("com.weibo.android.type");
		picUri = intent.getStringExtra("com.weibo.android.pic.uri");
		content = intent.getStringExtra("com.weibo.android.content");
		url = intent.getStringExtra("com.weibo.android.url");
		title = intent.getStringExtra("com.weibo.android.title");
		accessToken = intent.getStringExtra("com.weibo.android.accesstoken");
		tokenSecret = intent
				.getStringExtra("com.weibo.android.token.secret");
		typeLabel = (TextView) findViewById(R.id.share_title_text);
		// sina
		if ("sina".equals(shareType)) {
			typeLabel.setText(R.string.share_sinaweibo);
		} else if ("wy".equals(shareType)) {
			typeLabel.setText(R.string.share_163weibo);
		} else if ("wx".equals(shareType)) {
			typeLabel.setText(R.string.share_wxweixin);
		} else if ("rm".equals(shareType)) {
			typeLabel.setText(R.string.share_rmweibo);
		} else if ("tentent".equals(shareType)) {
			typeLabel.setText(R.string.share_qqweibo);
		}
		sendButton = (Button) findViewById(R.id.button_send);
		sendButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		backButton = (Button) findViewById(R.id.button_back);
		backButton.setOnClickListener(this);
		LinearLayout exitLayout = (LinearLayout) findViewById(R.id.exit_layout);
		exitLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		ImageView refreshImgView = (ImageView) findViewById(R.id.refresh);
		refreshImgView.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.content);
		// The watcher is attached before setText, so it also sees the prefilled text; setSelection
		// then puts the cursor after it.
		contentEdit.addTextChangedListener(new ContentWatcher(this));
		contentEdit.setText(content);
		contentEdit.setSelection(content.length());
		imageLayout = (RelativeLayout) findViewById(R.id.share_image_layout);

		if (AppUtils.isEmpty(picUri)) {
			// INVISIBLE rather than GONE keeps the image area's space in the layout.
			imageLayout.setVisibility(View.INVISIBLE);
		} else {
			imageLayout.setVisibility(View.VISIBLE);
			ImageView imgView = (ImageView) findViewById(R.id.share_image);
			int imageWidth = 160;
			imageLoader.loadImage(picUri, imageWidth,
					new ImageLoadCallback(this, imgView), true);
			// The cache path is rebuilt from the URI as cacheRoot/image/img_<digest of the URI
			// bytes>.jpg; if nothing exists there yet, imagePath stays empty.
			String fileName = "img_"
					+ HashUtil.digest(picUri.getBytes())
					+ ".jpg";
			String fullPath = CacheDirUtil.getCacheRoot(this) + File.separator
					+ "image" + File.separator
					+ fileName;
			File file = new File(fullPath);
			if (file.exists()) {
				imagePath = file.getPath();
			}
		}
		NeteaseAuthRegistry.register(wyAuthCallback);
	}

	@Override
	public final void onShareResult(Object re) {
		// A null result is ignored. Errors take precedence over success; only a successful post
		// closes the screen, and any other outcome shows the response message.
		if (re != null) {
			if (((TencentResponse) re).hasError()) {
				Toast.makeText(this, ((TencentResponse) re).getMessage(),
						Toast.LENGTH_SHORT).show();
			} else if (((TencentResponse) re).isSuccess()) {
				Toast.makeText(this, "发送成功", 4000).show();
				Log.d("发送成功", re.toString());
				finish();
			} else {
				Toast.makeText(this, ((TencentResponse) re).getMessage(), 4000)
						.show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		// Refresh and exit do nothing directly; their confirm listeners act only after the user
		// accepts the dialog.
		if (id == R.id.refresh) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.alert_hint)
					.setMessage(R.string.share_refresh_dialog_message)
					.setPositiveButton(R.string.alert_confirm,
							new RefreshConfirmListener(this))
					.setNegativeButton(R.string.alert_cancel, null).create()
					.show();
		} else if (id == R.id.exit_layout) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.alert_hint)
					.setMessage(R.string.share_cancel_dialog_message)
					.setPositiveButton(R.string.alert_confirm,
							new ExitConfirmListener(this))
					.setNegativeButton(R.string.alert_cancel, null).create()
					.show();
		} else if (id == R.id.button_send) {
			try {
				// The edited text replaces the incoming content first, so every branch below
				// checks and sends what the user actually typed.
				content = contentEdit.getText().toString();
				// sina
				if ("sina".equals(shareType)) {
					// The progress bar takes the send button's place while the post is in flight.
					sendButton.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					com.sina.weibo.sdk.a.a authInfo = SinaAuth
							.getAuthInfo(this);
					SinaShareRequest sinaShareRequest = new SinaShareRequest(
							authInfo);
					if (TextUtils.isEmpty(authInfo.c())) {
						Toast.makeText(this, R.string.share_weibo_unbind,
								Toast.LENGTH_LONG).show();
					} else {
						if (TextUtils.isEmpty(content)) {
							Toast.makeText(this, R.string.share_nullcontent,
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (shareImage != null) {
							sinaShareRequest.sendWeibo(content,
									shareImage, sinaRequestListener);
						} else {
							sinaShareRequest.sendWeibo(content,
									sinaRequestListener);
						}
					}
				} else if ("wy".equals(shareType)) {
					sendButton.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					// Without an access token the post is refused and the button is restored at
					// once.
					if (TextUtils.isEmpty(accessToken)) {
						Toast.makeText(this, R.string.share_weibo_unbind,
								Toast.LENGTH_LONG).show();
						sendButton.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.INVISIBLE);
					} else {
						if (TextUtils.isEmpty(content)) {
							Toast.makeText(this, R.string.share_nullcontent,
									Toast.LENGTH_SHORT).show();
							return;
						}
						// The config is initialised again on every send, before a new poster is
						// built for the current text.
						NeteaseConfig.init();
						NeteasePoster ns = new NeteasePoster(content);
						ns.send();
					}
				} else if ("rm".equals(shareType)) {
					sendButton.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					ShareClient mRmWboClient = ShareClient.getInstance();
					if (!AppUtils.isEmpty(accessToken)
							&& !AppUtils.isEmpty(tokenSecret)) {
						if (TextUtils.isEmpty(content)) {
							Toast.makeText(this, R.string.share_nullcontent,
									Toast.LENGTH_SHORT).show();
							return;
						}
						// The post runs in RmShareTask, off the UI thread, and only starts when a
						// network is available.
						if (AppUtils.isNetworkAvailable(this)) {
							new RmShareTask(this, mRmWboClient).execute();
						}
					}
				} else if ("tentent".equals(shareType)) {
					// Unlike the other branches, network and empty-text checks run before the
					// button is hidden, so these early returns leave the send button usable; the
					// result arrives in onShareResult because this activity is passed as the
					// callback.
					tencentToken = TokenStore.readToken(getApplicationContext(),
							"ACCESS_TOKEN");
					if (!AppUtils.isNetworkConnected(this)) {
						Toast.makeText(this, R.string.toast_net_problem,
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (TextUtils.isEmpty(content)) {
						Toast.makeText(this, R.string.share_nullcontent,
								Toast.LENGTH_SHORT).show();
						return;
					}
					sendButton.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					TencentSession session = new TencentSession(tencentToken);
					tencentRequest = new TencentPostTask(session);
					tencentRequest.post(getApplicationContext(), content,
							"json", 0.0, 0.0, this);
				}
			} catch (Exception e) {
			}
		} else if (v == backButton) {
			// The back button closes the screen at once, unlike the exit area, which asks for
			// confirmation first.
			finish();
		}

	}
}

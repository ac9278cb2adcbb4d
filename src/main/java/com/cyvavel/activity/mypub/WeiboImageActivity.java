/*
 * Downloads one picture on a background thread and shows it on the main thread, hiding the loading
 * view either way. Both the picture and the layout around it close the screen on tap, so a tap
 * before the picture arrives also closes it.
 */
package com.cyvavel.activity.mypub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.BaseActivity;
import com.cyvavel.utils.NetUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A weibo picture full screen (extra "url"). A loading sign shows until the picture arrives; a tap
 * closes the screen.
 */
public class WeiboImageActivity extends BaseActivity {

	private ImageView picture;
	private View loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_large_image);
		picture = (ImageView) findViewById(R.id.weibo_large_picture);
		loading = findViewById(R.id.ll_weibo_large_image);
		findViewById(R.id.rv_large_picture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		load(getIntent().getStringExtra("url"));
	}

	private void load(final String url) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread("weibo-image") {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					// Timeouts of 15 s to connect and 20 s to read bound the wait; any status
					// other than HTTP 200 leaves the bitmap null.
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(20000);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						byte[] data = NetUtils.load(conn.getInputStream());
						// decodeByteArray returns null for bytes that are not an image, which also
						// ends in the failure toast.
						bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					}
					conn.disconnect();
				} catch (Exception e) {
					// Any exception, including one from a null or malformed url, ends as a null
					// bitmap and the failure toast.
					bitmap = null;
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						loading.setVisibility(View.GONE);
						if (result == null) {
							Toast.makeText(WeiboImageActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
							return;
						}
						picture.setImageBitmap(result);
					}
				});
			}
		}.start();
	}
}

/*
 * Shows one web page for a service tile, reusing AdWebActivity's web view setup without a title
 * view. The page's own title therefore never replaces the one passed in.
 */
package com.cyvavel.activity.mypub;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.AdWebActivity;

/**
 * Web page of a service tile: loads the extra "wap" under the title given in the extra "title".
 * Links open in the same view; back goes back through the page history, then closes the screen.
 */
public class BianMinFuWuChildren extends Activity {

	private WebView webView;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView; Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bianminfuwu_children);

		TextView title = (TextView) findViewById(R.id.bmfw_title);
		title.setText(getIntent().getStringExtra("title"));
		ImageView back = (ImageView) findViewById(R.id.bmfu_goback_iv);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The top-left arrow behaves exactly like the system back key, including stepping
				// back through pages.
				onBackPressed();
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.bmfw_children_pb);
		webView = (WebView) findViewById(R.id.bmfu_children_wv);
		AdWebActivity.showPages(webView, progressBar, null);
		webView.loadUrl(getIntent().getStringExtra("wap"));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
			// Runs right after finish so the closing uses these animations instead of the default
			// one.
			overridePendingTransition(R.anim.unhold, R.anim.unfade);
		}
	}
}

/*
 * Opens a web page passed by intent and provides showPages, the shared web view setup. Pages and
 * links stay inside the web view; a progress bar tracks loading, and an optional title view
 * follows the page title. Both back controls and the system back key step back through the page
 * history before closing.
 */
package com.cyvavel.activity.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.utils.CheckUtils;

/**
 * A web page (extra jump_url) from an ad row, the cover's ad or a push: shown in the web view with
 * its load progress; the page's title goes into the title bar; back leaves the page history first.
 */
public class AdWebActivity extends Activity implements View.OnClickListener {

	private WebView webView;
	private ProgressBar progress;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_web);
		webView = (WebView) findViewById(R.id.ad_web_act_webview);
		progress = (ProgressBar) findViewById(R.id.ad_progress);
		title = (TextView) findViewById(R.id.tv_ad_title);
		findViewById(R.id.ad_back_layout).setOnClickListener(this);
		findViewById(R.id.btn_ad_back).setOnClickListener(this);
		showPages(webView, progress, title);
		String url = getIntent().getStringExtra("jump_url");
		// An empty or missing jump_url leaves the view blank; nothing is loaded.
		if (CheckUtils.isNoEmptyStr(url)) {
			webView.loadUrl(url);
		}
	}

	/**
	 * Runs pages in the web view (JavaScript on, links open in the same view); the bar shows the
	 * load progress and the title view, if given, the page's title. Also the service tiles' pages.
	 */
	public static void showPages(WebView webView, final ProgressBar progress, final TextView title) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url here and returning true keeps every link inside this view
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setProgress(newProgress);
				// Shown for any value below 100 and hidden at 100; e.g. 45 shows the bar at 45,
				// and 100 hides it.
				progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onReceivedTitle(WebView view, String t) {
				// A null title view, as the service pages pass, means titles are ignored.
				if (title != null) {
					title.setText(t);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}

/*
 * Hosts a WebView for the link passed in the webview_link extra. BrowserHelper keeps the URL and
 * finds the views. The activity then turns on zoom and JavaScript, attaches a web client and the
 * four navigation button listeners, and lets BrowserLoader start loading through the same helper.
 * The back key first walks the WebView history. When no history is left and the success extra
 * equals Welcome, it opens MainActivityGroup instead.
 */
package com.cyvavel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.cyvavel.activity.helper.BrowserHelper;
import com.cyvavel.activity.task.BrowserLoader;

public class BroswerActivity extends BaseActivity {
	private String url;
	private Button backButton;
	private Button refreshButton;
	private Button forwardButton;
	private Button closeButton;
	private BrowserHelper controller;
	private BrowserLoader browserLoader;
	WebView webView;
	String successFlag;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		this.url = getIntent().getStringExtra("webview_link");
		// A missing success extra leaves this null, and "Welcome".equals(null) is false, so the
		// back key then falls through to the default handling.
		this.successFlag = getIntent().getStringExtra("success");
		controller = new BrowserHelper(this);
		controller.setUrl(url);
		backButton = controller.getBackButton();
		forwardButton = controller.getForwardButton();
		refreshButton = controller.getRefreshButton();
		closeButton = controller.getCloseButton();
		webView = controller.getWebView();
		progressBar = controller.getProgressBar();
		webView.setHorizontalScrollBarEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.setWebViewClient(new BrowserWebClient(this));
		backButton.setOnClickListener(new BrowserBackClick(this));
		forwardButton.setOnClickListener(new BrowserForwardClick(this));
		refreshButton.setOnClickListener(new BrowserRefreshClick(this));
		closeButton.setOnClickListener(new BrowserCloseClick(this));
		// The loader runs last, so the web client and button listeners are already attached when
		// loading starts.
		browserLoader = new BrowserLoader(controller);
		this.browserLoader.load();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history left, back moves one page back inside the WebView and consumes the key, so
		// the activity stays open.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else if (((keyCode == KeyEvent.KEYCODE_BACK))
				&& "Welcome".equals(successFlag)) {
			Intent it = new Intent();
			it.setClass(this, MainActivityGroup.class);
			startActivity(it);
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

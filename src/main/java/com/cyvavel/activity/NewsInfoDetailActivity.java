/*
 * Shows a news item of the fixed type "zx", named by the newsid and pagenum extras, through
 * NewsInfoDetailHelper. The helper supplies the views and receives the id, type, page number and a
 * new handler before loading starts. Top, page, more, comment, back and body-text views get
 * listeners, then NewsInfoLoadTask and RelatedLoadTask start on the same helper. Font size and
 * line spacing come from preferences, and both the back view and the back key leave through
 * exitToMain.
 */
package com.cyvavel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cyvavel.R;
import com.cyvavel.activity.helper.NewsInfoDetailHelper;
import com.cyvavel.activity.listener.ContentTextClickListener;
import com.cyvavel.activity.listener.PageViewClickListener;
import com.cyvavel.activity.listener.PrevNewsClickListener;
import com.cyvavel.activity.view.MyTextView;

public class NewsInfoDetailActivity extends BaseActivity {
	private ImageView backView, commentView;
	private Button topButton;
	private ImageView pageView;
	private MyTextView contentText;
	private com.cyvavel.activity.task.NewsInfoLoadTask pagerLoader;
	private com.cyvavel.activity.task.RelatedLoadTask relatedLoader;
	String newsId;
	private String pageNum;
	NewsInfoDetailHelper infoHelper;

	final void exitToMain() {
		// 主界面未启动时，返回主界面
		if (!app.isMainStarted()) {
			Intent backIntent = new Intent();
			backIntent.setClass(this,
					MainActivityGroup.class);
			startActivity(backIntent);
		}
		finish();
	}

	public final void showFontSizeDialog() {
		final String items[] = {
			getString(R.string.font_size_small),
				getString(R.string.font_size_medium),
				getString(R.string.font_size_big),
				getString(R.string.font_size_large) };
		// Index 2, the third label, is pre-checked when no size has been stored.
		int mCheckedItem = sharedPrefs.getInt(
				"fontsize", 2);

		AlertDialog.Builder builder = new AlertDialog.Builder(
				this);
		builder.setTitle(R.string.select_fontsize);
		builder.setSingleChoiceItems(items, mCheckedItem,
				new NewsInfoFontSizeListener(this));

		final AlertDialog alert = builder.create();
		alert.show();
	}

	public final void applyFontSettings() {
		infoHelper.getContentView();

		// With nothing stored, text is 18 sp and 8 pixels are added between lines.
		float fontSize = sharedPrefs.getFloat(
				"font_size",
				18.0F);
		float lineSpace = sharedPrefs.getFloat(
				"line_space",
				8.0F);
		infoHelper.getContentView().setTextSize(
				TypedValue.COMPLEX_UNIT_SP, fontSize);
		infoHelper.getContentView().setLineSpacing(
				lineSpace, 1.0F);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 先初始化layout
		setContentView(R.layout.news_info_detail);

		infoHelper = new NewsInfoDetailHelper(this);
		Intent intent = getIntent();
		// 拿出传过来的值
		newsId = intent.getStringExtra("newsid");
		pageNum = intent.getStringExtra("pagenum");

		pageView = infoHelper.getPageView();
		infoHelper.setNewsId(newsId);
		// The type is fixed here instead of read from the intent, so every item on this screen is
		// handled as type zx.
		infoHelper
				.setNewsType("zx");
		infoHelper.setPageNum(pageNum);

		topButton = infoHelper.getTopButton();
		// 初始化handler
		handler = new Handler();
		// The handler is attached to the helper before the loaders below are created.
		infoHelper.setHandler(handler);
		commentView = infoHelper.getCommentView();
		backView = infoHelper.getBackView();
		contentText = infoHelper.getContentText();

		topButton
				.setOnClickListener(new NewsInfoTopClickListener(this));

		// The page view gets the previous-article listener; this pairing differs from the detail
		// screen.
		pageView
				.setOnClickListener(new PrevNewsClickListener(
						infoHelper));
		infoHelper
				.getMoreView()
				.setOnClickListener(
						new NewsInfoMoreClickListener(this));
		commentView
				.setOnClickListener(new NewsInfoCommentClickListener(
						this));

		// Back view and back key share exitToMain, so both leave the same way.
		backView
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitToMain();
					}
				});

		contentText
				.setOnClickListener(new ContentTextClickListener(
						infoHelper));
		// 启动加载
		pagerLoader = new com.cyvavel.activity.task.NewsInfoLoadTask(
				infoHelper);
		// The content load starts first, then the related-items load, both on the same helper.
		pagerLoader.start();

		relatedLoader = new com.cyvavel.activity.task.RelatedLoadTask(
				infoHelper);
		relatedLoader.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitToMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Shows one news article named by the newsid extra, with its type from news_type handed to
 * NewsDetailHelper. The helper supplies every view and receives the id, type and a new handler.
 * Previous, next, comment, more, page, top, back and body-text views each get a listener, then the
 * article and related items are loaded by two tasks sharing the helper. Text size and line spacing
 * come from preferences through applyFontSettings, and the font dialog pre-checks the stored
 * choice. Back goes through exitToMain.
 */
package com.cyvavel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;

import com.cyvavel.R;
import com.cyvavel.activity.helper.NewsDetailHelper;
import com.cyvavel.activity.listener.ContentTextClickListener;
import com.cyvavel.activity.listener.PageViewClickListener;
import com.cyvavel.activity.listener.PrevNewsClickListener;
import com.cyvavel.activity.view.MyTextView;

public class NewsDetailActivity extends BaseActivity {
	private ImageView prevView, nextView, commentView, backView;
	private Button topButton;
	private ImageView pageView;
	private MyTextView contentText;
	private com.cyvavel.activity.task.NewsDetailLoadTask pagerLoader;
	private com.cyvavel.activity.task.RelatedLoadTask relatedLoader;
	String newsId;
	private String successFlag;
	NewsDetailHelper detailHelper;
	String newsType;
	String detailTitle;
	String detailDate;
	String detailUrl;
	String detailSource;
	String deviceId;

	/**
	 * When the success extra equals "Welcome" or the application reports the main screen not
	 * started, MainActivityGroup is launched before finishing; otherwise the activity only
	 * finishes.
	 */
	final void exitToMain() {
		// 从欢迎画面进入或主界面未启动时，返回主界面
		if ("Welcome".equals(successFlag)
				|| !app.isMainStarted()) {
			Intent backIntent = new Intent();
			backIntent.setClass(this,
					MainActivityGroup.class);
			startActivity(backIntent);
		}
		finish();
	}

	public final void showFontSizeDialog() {
		// Four labels from small to large; their positions 0 to 3 are the indices the
		// single-choice dialog works with.
		final String items[] = {
			getString(R.string.font_size_small),
				getString(R.string.font_size_medium),
				getString(R.string.font_size_big),
				getString(R.string.font_size_large) };
		// Stored index of the chosen size; when none is stored, index 2, the third label, is
		// pre-checked.
		int mCheckedItem = sharedPrefs.getInt(
				"fontsize", 2);

		AlertDialog.Builder builder = new AlertDialog.Builder(
				this);
		builder.setTitle(R.string.select_fontsize);
		// The choice is handled by NewsDetailFontSizeListener, which receives this activity.
		builder.setSingleChoiceItems(items, mCheckedItem,
				new NewsDetailFontSizeListener(this));

		final AlertDialog alert = builder.create();
		alert.show();
	}

	public final void applyFontSettings() {
		detailHelper.getContentView();

		// With nothing stored, text is 18 sp and 8 pixels are added between lines; the multiplier
		// 1.0 leaves only the added spacing in effect.
		float fontSize = sharedPrefs.getFloat(
				"font_size",
				18.0F);
		float lineSpace = sharedPrefs.getFloat(
				"line_space",
				8.0F);
		detailHelper.getContentView().setTextSize(
				TypedValue.COMPLEX_UNIT_SP, fontSize);
		detailHelper.getContentView().setLineSpacing(
				lineSpace, 1.0F);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 先初始化layout
		setContentView(R.layout.news_detail);
		detailHelper = new NewsDetailHelper(this);
		Intent intent = getIntent();
		// 拿出传过来的值
		newsId = intent.getStringExtra("newsid");
		successFlag = intent
				.getStringExtra("success");
		newsType = intent
				.getStringExtra("news_type");

		detailHelper.setNewsType(newsType);
		// Reads the phone's device identifier through TelephonyManager, which needs the
		// phone-state permission.
		deviceId = ((TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();

		prevView = detailHelper.getPrevView();
		nextView = detailHelper.getNextView();
		commentView = detailHelper.getCommentView();
		detailHelper.setNewsId(newsId);

		topButton = detailHelper.getTopButton();
		// 初始化handler
		handler = new Handler();
		// The handler is set on the helper before either loader is created, so anything reading it
		// from the helper finds it set.
		detailHelper.setHandler(handler);
		contentText = detailHelper.getContentText();
		backView = detailHelper.getBackView();
		pageView = detailHelper.getPageView();

		topButton
				.setOnClickListener(new NewsDetailTopClickListener(this));
		commentView
				.setOnClickListener(new NewsDetailCommentClickListener(
						this));
		nextView
				.setOnClickListener(new NewsDetailNextClickListener(
						this));
		// 设置上下篇的按钮点击事件
		prevView
				.setOnClickListener(new PrevNewsClickListener(
						detailHelper));
		detailHelper.getMoreView().setOnClickListener(
				new NewsDetailMoreClickListener(this));

		backView
				.setOnClickListener(new NewsDetailBackClickListener(
						this));
		pageView
				.setOnClickListener(new PageViewClickListener(
						detailHelper));

		contentText
				.setOnClickListener(new ContentTextClickListener(
						detailHelper));
		// 启动加载
		pagerLoader = new com.cyvavel.activity.task.NewsDetailLoadTask(
				detailHelper);
		// The article load is started before the related-items load; both work on the same helper.
		pagerLoader.start();
		relatedLoader = new com.cyvavel.activity.task.RelatedLoadTask(
				detailHelper);
		relatedLoader.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through exitToMain so the main screen can be restored when
		// needed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitToMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

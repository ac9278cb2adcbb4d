/*
 * Shows one article in a web view, adds an audio player for read-aloud articles, and wires the
 * comment and share controls of the bottom bar. onShow finds its views inside the views that
 * getCenterView and getBottomView inflated and stored, so those two must run first. Every detail
 * response, cached or from the network, goes through doGetDetailResponse, which draws the article
 * again. After the first network answer only, it asks once for the comment total, and
 * getDetailCommentsFinish may then replace the count shown. mp3Registered pairs the player's
 * onCreate with its onDestory.
 */
package com.cyvavel.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.widget.Mp3View;
import com.cyvavel.entry.Article;
import com.cyvavel.http.HtmlUtils;
import com.cyvavel.http.HttpParseUtils;
import com.cyvavel.http.NetTask;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.EnityUtils;

/**
 * An article: the cached copy first, then the server's (DetailActivity); the body goes through the
 * assets/index.html template into the web view. Type 4 also plays the article's audio. The title
 * bar's right button opens the font size / collect dialog; the bottom bar writes a comment, opens
 * the comments and shares.
 */
public class NewsDetailActivity extends BaseDetailActivity implements View.OnClickListener {

	/** An article read aloud: it also gets the player. */
	static final String TYPE_LISTEN = "4";

	private View centerView;
	private View bottomView;
	private WebView webView;
	private Mp3View mp3View;
	private TextView failTip;
	private TextView commentCount;
	/**
	 * Set only when onShow started the player, so responses and onDestroy touch the player only
	 * for type 4.
	 */
	private boolean mp3Registered;
	/**
	 * Keeps the comment-count request to one per screen, even if several network detail responses
	 * arrive.
	 */
	private boolean commentsAsked;

	@Override
	protected View getCenterView() {
		// Kept in a field because onShow looks up the web view, player, fail tip and progress bar
		// inside it.
		centerView = inflater.inflate(R.layout.new_detail_center_view, null);
		return centerView;
	}

	@Override
	protected View getBottomView() {
		bottomView = inflater.inflate(R.layout.news_detail_normal_bottom, null);
		return bottomView;
	}

	@Override
	public void onShow(Bundle savedInstanceState) {
		webView = (WebView) centerView.findViewById(R.id.detail_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		mp3View = (Mp3View) centerView.findViewById(R.id.new_detail_center_view_layout_mp3);
		failTip = (TextView) centerView.findViewById(R.id.new_detail_center_view_fail_tip);
		progressBar = (ProgressBar) centerView.findViewById(R.id.default_progressbar);
		commentCount = (TextView) bottomView.findViewById(R.id.tv_comment);
		failTip.setOnClickListener(this);
		bottomView.findViewById(R.id.comment_edit_layout).setOnClickListener(this);
		commentCount.setOnClickListener(this);
		bottomView.findViewById(R.id.btn_share).setOnClickListener(this);
		// Hands the web view to the base class's settings dialog, so a font size change there can
		// reach the article.
		initSettingDialog(webView);
		// For any other type the player is never started and mp3Registered stays false.
		if (TYPE_LISTEN.equals(mType)) {
			mp3View.setVisibility(View.VISIBLE);
			mp3View.onCreate();
			mp3Registered = true;
			mp3View.setOnBtn_shareOnClickListener(this);
			mp3View.setOnBtn_commentOnClickListener(this);
		}
	}

	@Override
	public void doGetDetailResponse(String json, String info, boolean isNetFinish) {
		// Nothing to show yet. A cached miss stays quiet because the network answer may still
		// arrive; only a finished network request without an article shows the retry tip.
		if (detail == null || detail.getArticle() == null) {
			if (isNetFinish) {
				failTip.setVisibility(View.VISIBLE);
			}
			return;
		}
		// Hides the tip again after a retry succeeds.
		failTip.setVisibility(View.GONE);
		showArticle(detail.getArticle());
		if (mp3Registered) {
			mp3View.setMusicList(detail, 0);
		}
		if (isNetFinish && !commentsAsked) {
			commentsAsked = true;
			new NetTask(this, NetTask.TAG_GET_DETAIL_COMMENTS).execute(mNewsId, tagId);
		}
	}

	/** A request that failed outright (no answer) hands null over: with nothing shown, offer a retry. */
	@Override
	public void bindData(int tag, Object object) {
		super.bindData(tag, object);
		if (tag == NetTask.TAG_GET_NEWS_DETAIL && object == null && detail == null) {
			failTip.setVisibility(View.VISIBLE);
		}
	}

	private void showArticle(Article article) {
		StringBuilder body = new StringBuilder();
		// An empty title, source or time becomes empty text instead of being appended as it is.
		body.append("<h2>").append(CheckUtils.isEmptyStr(article.getTitle()) ? "" : article.getTitle()).append("</h2>");
		body.append("<p style=\"color:#999999;font-size:0.8em\">")
				.append(CheckUtils.isEmptyStr(article.getSource()) ? "" : article.getSource()).append(" ")
				.append(CheckUtils.isEmptyStr(article.getTime()) ? "" : article.getTime()).append("</p>");
		// Without web_view content, only the title, source and time header is shown.
		if (detail.getWeb_view() != null && detail.getWeb_view().getContent() != null) {
			body.append(detail.getWeb_view().getContent());
		}
		// Images are left out when the image mode setting returns true, or when isOnlyWifi is set
		// and Wi-Fi is off. For example, isOnlyWifi true on mobile data gives noImage true.
		boolean noImage = SettingManager.getImageMode(this) || (isOnlyWifi && !CommonUtils.isWifiConnected());
		String html = HtmlUtils.getReplaceContent(this, null, body.toString(), mTextSize, noImage);
		// The asset base URL makes relative paths in the page resolve to files under assets.
		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
		showCommentCount(EnityUtils.getCommentCount(detail));
	}

	private void showCommentCount(String num) {
		// Sets the inherited count as well as the label. An empty value shows only "评论"; "12"
		// shows "评论 12".
		count = num;
		commentCount.setText(CheckUtils.isEmptyStr(num) ? "评论" : "评论 " + num);
	}

	@Override
	public void getDetailCommentsFinish(String json, String praise) {
		String total = HttpParseUtils.parseCommentsCount(json, this);
		// A missing or "0" total keeps the count already taken from the detail instead of
		// overwriting it.
		if (total != null && !"0".equals(total)) {
			showCommentCount(total);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_detail_center_view_fail_tip:
			failTip.setVisibility(View.GONE);
			// Asks again for the same article, type and tag, with the progress bar found in
			// onShow.
			doGetNewsDetailRequest(progressBar, mNewsId, mType, "0", tagId, COMMENTEXT);
			break;
		case R.id.comment_edit_layout:
			startActivityForResult(new Intent(this, CommentEditActivity.class), REQUEST_COMMENT);
			break;
		case R.id.tv_comment:
		// btn_comment is the player's comment button, registered in onShow for type 4 only.
		case R.id.btn_comment:
			// Before any detail has arrived, the comment buttons do nothing.
			if (detail != null) {
				jumpToCommentAct(mNewsId);
			}
			break;
		case R.id.btn_share:
			share();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the player only if onShow started it.
		if (mp3Registered) {
			mp3View.onDestory();
		}
		super.onDestroy();
	}
}

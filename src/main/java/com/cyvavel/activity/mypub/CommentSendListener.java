/*
 * Checks the typed comment, sends it on a background thread, then returns to the main thread to
 * report. The input, token and weibo id are read from the activity's package fields. The button
 * stays disabled from tap to reply, so one tap sends one comment.
 */
package com.cyvavel.activity.mypub;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.cyvavel.utils.NetUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Send button of the comment editor: posts the typed text as a comment on the weibo
 * (comments/create.json with the kept token), then shows the weibo's comments.
 */
class CommentSendListener implements View.OnClickListener {

	static final String COMMENT_CREATE_URL = "https://api.weibo.com/2/comments/create.json";

	private final SinaWeiboCommentActivity activity;

	CommentSendListener(SinaWeiboCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final String comment = activity.commentInput.getText().toString().trim();
		if (comment.length() == 0) {
			Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// The limit counts Java chars after trimming: 140 passes, and 141 is refused without a
		// request.
		if (comment.length() > 140) {
			Toast.makeText(activity, "评论不能超过140字", Toast.LENGTH_SHORT).show();
			return;
		}
		v.setEnabled(false);
		// Bound to the main looper so the reply runs where views and toasts may be touched.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread("weibo-comment") {
			@Override
			public void run() {
				final boolean sent = post(activity.sinaToken, activity.newsId, comment);
				handler.post(new Runnable() {
					@Override
					public void run() {
						v.setEnabled(true);
						if (!sent) {
							Toast.makeText(activity, "评论失败，请稍后再试", Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(activity, SinaCommentListActivity.class);
						intent.putExtra("id", activity.newsId);
						activity.startActivity(intent);
						activity.finish();
					}
				});
			}
		}.start();
	}

	/**
	 * Returns true only for an HTTP 200 whose body was read. Any other status or any exception,
	 * such as a null token or id reaching URLEncoder, gives false.
	 */
	private static boolean post(String token, String weiboId, String comment) {
		HttpURLConnection conn = null;
		try {
			// Every value is URL-encoded as UTF-8, so ampersands, equals signs or Chinese text in
			// the comment cannot break the form body.
			String body = "access_token=" + URLEncoder.encode(token, "UTF-8") + "&id=" + URLEncoder.encode(weiboId, "UTF-8")
					+ "&comment=" + URLEncoder.encode(comment, "UTF-8");
			conn = (HttpURLConnection) new URL(COMMENT_CREATE_URL).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			NetUtils.load(conn.getInputStream());
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

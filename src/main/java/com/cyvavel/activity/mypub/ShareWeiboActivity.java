/*
 * Share screen for a Weibo post: it shows a title, a content box and send and close buttons. The
 * weiboId and access_token extras are read into fields, and this activity is handed to both button
 * listeners. contentEdit, shareContent and weiboId are package-visible.
 */
package com.cyvavel.activity.mypub;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.BaseActivity;

public class ShareWeiboActivity extends BaseActivity {
	EditText contentEdit;
	private TextView titleView;
	private Button sendButton;
	private Button cancelButton;
	String shareContent, weiboId;

	@Override
	protected void onCreate(
			Bundle savedInstanceState) {
		setContentView(R.layout.share_sinaweibo_view);
		super.onCreate(savedInstanceState);
		// 参数初始化
		titleView = (TextView) findViewById(R.id.share_title);
		contentEdit = (EditText) findViewById(R.id.etEdit);
		sendButton = (Button) findViewById(R.id.btnSend);
		cancelButton = (Button) findViewById(R.id.btnClose);

		Intent intent = getIntent();
		// weiboId is null if the caller sent no such extra.
		weiboId = intent.getStringExtra("weiboId");
		// The token comes from the launching intent, not from stored credentials, and is null if
		// the caller sent none.
		sinaToken = intent.getStringExtra("access_token");

		// 设置标题
		titleView.setText(R.string.share_sina_dialog_title);

		// 发送按钮的点击监听器
		sendButton
				.setOnClickListener(
						new ShareSendClickListener(
								this));
		// 关闭按钮的点击监听器
		cancelButton
				.setOnClickListener(new ShareCancelClickListener(
						this));
	}
}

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
		// The layout is set before super.onCreate here, which is the reverse of the other screens.
		setContentView(R.layout.share_sinaweibo_view);
		super.onCreate(savedInstanceState);
		// 参数初始化
		titleView = (TextView) findViewById(R.id.share_title);
		contentEdit = (EditText) findViewById(R.id.etEdit);
		sendButton = (Button) findViewById(R.id.btnSend);
		cancelButton = (Button) findViewById(R.id.btnClose);

		Intent intent = getIntent();
		// The detail page sends "weiboId" + "access_token"; after a sign-in it sends only "id", and
		// the token is then the one just kept by AccessTokenKeeper.
		weiboId = intent.getStringExtra("weiboId");
		if (weiboId == null) {
			weiboId = intent.getStringExtra("id");
		}
		sinaToken = intent.getStringExtra("access_token");
		if (sinaToken == null) {
			sinaToken = AccessTokenKeeper.readAccessToken(this).getToken();
		}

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

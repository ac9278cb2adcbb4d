/*
 * Sets up the Weibo comment editor. It reads the weibo id and the kept token into package fields
 * that CommentSendListener reads, and wires the send and close buttons.
 */
package com.cyvavel.activity.mypub;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.BaseActivity;

public class SinaWeiboCommentActivity extends BaseActivity {
	private Button submitButton;
	private Button cancelButton;
	EditText commentInput;
	String newsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so BaseActivity's setup runs after the views
		// exist.
		setContentView(R.layout.comment_mblog_view);
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so this default-preferences instance is the one left on the
		// activity.
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing "id" leaves newsId null; the send request then fails inside its try block and
		// reports failure.
		this.newsId = getIntent().getStringExtra("id");
		commentInput = (EditText) findViewById(R.id.et_comment_etEdit);
		// The stored Sina access token is kept on the activity for the send listener to use.
		this.sinaToken = AccessTokenKeeper.readAccessToken(this).getToken();
		submitButton = (Button) findViewById(R.id.btn_comment_Send);
		cancelButton = (Button) findViewById(R.id.btn_comment_Close);
		cancelButton.setOnClickListener(new CommentBackListener(this));
		submitButton.setOnClickListener(new CommentSendListener(this));

	};

}

package com.cyvavel.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.cyvavel.share.sina.SinaAuth;

public class CommentActivity extends BaseActivity {
	private Button submitButton;
	private Button cancelButton;
	EditText commentInput;
	String newsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so BaseActivity's setup runs after the views
		// exist.
		setContentView(R.layout.comment);
		super.onCreate(savedInstanceState);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		this.newsId = getIntent().getStringExtra("id");
		commentInput = (EditText) findViewById(R.id.comment_edittext);
		SinaAuth mSinaAuth = SinaAuth.getInstance(this);
		// The stored Sina access token is kept on the activity for the send listener to use.
		this.sinaToken = mSinaAuth.getAccessToken();
		submitButton = (Button) findViewById(R.id.comment_top_send);
		cancelButton = (Button) findViewById(R.id.comment_top_cancel);
		cancelButton.setOnClickListener(new CommentBackListener(this));
		submitButton.setOnClickListener(new CommentSendListener(this));

	};

}

/*
 * Collects a user name and password and runs RmLoginTask with both values encoded as GBK, showing
 * the progress bar first. The activity is its own click listener for the login and cancel buttons.
 * The login origin and the shared content and picture arrive as extras and are kept in
 * package-visible fields.
 */
package com.cyvavel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cyvavel.R;
import com.cyvavel.util.AppUtils;

// 用户网站登录activity
public class RmLoginActivity extends BaseActivity
		implements View.OnClickListener {

	private Button loginButton, cancelButton;
	private EditText userEdit;
	private EditText passEdit;
	ProgressBar progressBar;
	String loginFrom;
	String shareContent;
	String sharePicture;

	@Override
	public void onClick(View v) {
		// Only the login and cancel buttons register this listener, so any click other than login
		// closes the screen.
		if (v == loginButton) {
			String userName = userEdit.getText()
					.toString();
			String passWord = passEdit.getText()
					.toString();
			// Both fields must be non-blank; if either is empty the login-info error is shown and
			// nothing is sent.
			if (AppUtils.isEmptyText(userName)
					|| AppUtils.isEmptyText(passWord)) {
				Toast.makeText(this,
						R.string.error_wy_login_info,
						Toast.LENGTH_SHORT).show();
			} else {
				// An exception anywhere in this block, including the GBK encoding, is reported as
				// an encode error instead of starting the task.
				try {
					progressBar
							.setVisibility(View.VISIBLE);
					// 对用户名和密码进行转码
					final String encodedUsername = AppUtils
							.encode(userName, "gbk");
					final String encodedPassword = AppUtils
							.encode(passWord, "gbk");
					new RmLoginTask(this,
							encodedUsername, encodedPassword)
									.execute();
				} catch (Exception e) {
					Toast.makeText(this,
							R.string.error_encode_failed,
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wy_login);
		Intent intent = getIntent();
		loginFrom = intent
				.getStringExtra("wy_login_from");
		shareContent = intent
				.getStringExtra("share_content");
		sharePicture = intent
				.getStringExtra("share_picture");

		loginButton = (Button) findViewById(R.id.wy_login_button);
		loginButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.wy_cancel_button);
		cancelButton.setOnClickListener(this);

		userEdit = (EditText) findViewById(R.id.wy_username_edit);
		passEdit = (EditText) findViewById(R.id.wy_password_edit);

		progressBar = (ProgressBar) findViewById(R.id.wy_progressbar);
	}
}

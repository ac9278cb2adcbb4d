/*
 * Logs a user in through LoginWebController, either with the typed account or with a user fetched
 * from a ShareSDK platform. Both paths call the same getData with name, password, platform user
 * id, avatar, gender and a flag. The flag is 0 for the site account, 2 for Weibo and 3 for QQ.
 * Platform callbacks are posted to the UI thread before the controller is called. The other
 * buttons open registration, password recovery and the user agreement with a slide transition.
 */
package com.cyvavel.activity.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvavel.activity.R;
import com.cyvavel.activity.controller.LoginWebController;
import com.cyvavel.utils.CheckUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

/**
 * Log-in screen (login_layout): site account name and password, or a Weibo / QQ account whose
 * platform user is sent to the server with flag 2 / 3. LoginWebController stores the user and
 * closes this screen with RESULT_OK.
 */
public class LoginActivity extends MActivity implements View.OnClickListener {

	private EditText mUserName;
	private EditText mPassword;
	/**
	 * Created once in onCreate and shared by both login paths.
	 */
	private LoginWebController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.user_login_text);
		hideNextBtn();
		controller = new LoginWebController(this);
		mUserName = (EditText) findViewById(R.id.username);
		mPassword = (EditText) findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.find_password).setOnClickListener(this);
		findViewById(R.id.user_agreement).setOnClickListener(this);
		findViewById(R.id.login_weibo).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			// The name is trimmed and the password is taken as typed; either one empty shows the
			// same toast.
			String name = mUserName.getText().toString().trim();
			String password = mPassword.getText().toString();
			if (CheckUtils.isEmptyStr(name) || CheckUtils.isEmptyStr(password)) {
				Toast.makeText(this, R.string.username_null, Toast.LENGTH_SHORT).show();
			} else {
				// Empty strings fill the platform-only fields for a site login.
				controller.getData(name, password, "", "", "", 0);
			}
			break;
		case R.id.register:
			open(new Intent(this, RegisterActivity.class));
			break;
		case R.id.find_password:
			open(new Intent(this, FindPasswordActivity.class).putExtra("key", 0));
			break;
		case R.id.user_agreement:
			open(new Intent(this, ProtocolActivity.class).putExtra("intent_name", "login"));
			break;
		case R.id.login_weibo:
			platformLogin(SinaWeibo.NAME, 2);
			break;
		case R.id.login_qq:
			platformLogin(QQ.NAME, 3);
			break;
		default:
			break;
		}
	}

	private void open(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}

	/**
	 * Asks the sign-in platform for its user, then logs in on the server with that user's name,
	 * id, avatar and gender.
	 */
	private void platformLogin(String platformName, final int flag) {
		// The SDK is initialised on each platform login, before the platform is looked up.
		ShareSDK.initSDK(this);
		Platform platform = ShareSDK.getPlatform(this, platformName);
		// The listener is set before showUser, whose result it receives.
		platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onComplete(final Platform plat, int action, HashMap<String, Object> res) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A missing gender is sent as "n".
						String gender = plat.getDb().getUserGender();
						// The password is empty; the server gets the platform's user id, icon and
						// the flag instead.
						controller.getData(plat.getDb().getUserName(), "", plat.getDb().getUserId(),
								plat.getDb().getUserIcon(), gender == null ? "n" : gender, flag);
					}
				});
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Any platform error shows a fixed failure toast; a cancel does nothing at
						// all.
						Toast.makeText(LoginActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onCancel(Platform plat, int action) {
			}
		});
		platform.showUser(null);
	}

	/**
	 * The server answered type "3": the account's e-mail is not activated yet.
	 */
	public void showActivationDialog() {
		// The dialog only informs: OK dismisses it and the user stays on the login form.
		new AlertDialog.Builder(this).setTitle(R.string.user_login_text)
				.setMessage("账号尚未激活，请登录邮箱查收激活邮件后再登录。")
				.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	@Override
	protected View getCenterView() {
		// This body is added during super.onCreate, which is why the findViewById calls after it
		// find their views.
		return inflater.inflate(R.layout.login_layout, null);
	}
}

/*
 * Password recovery and change screen whose mode comes from the intent's key extra: 0 means find
 * password, and any other value means edit, which also prefills the intent_name value. Submit
 * treats input containing @ as an email and posts it with the mode. Otherwise, only in
 * find-password mode, a valid phone number first reveals the code field, and a second submit sends
 * the phone, code and token. The get-code button posts the phone to PostUserPhoneByWeb, whose ok
 * reply supplies that token, and starts a two-minute countdown that locks the button. A
 * ClickFilter built with the same window also gates those taps.
 */
package com.cyvavel.activity.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvavel.action.web.PostUserPhoneByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.controller.UserInfoWebController;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.ClickFilter;
import com.cyvavel.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordActivity extends MActivity {

	private EditText eMailView;
	private Button commitView;
	private UserInfoWebController controller;
	private String email;
	private boolean isEmail;
	private int flag; // 密码修改的类型；0代表找回密码，否则就是修改密码；用来区别入口
	private Button getCode;
	private RelativeLayout getCodeLayout;
	private EditText codeView;
	/**
	 * Built with 120000 ms, the same length as the countdown.
	 */
	private ClickFilter mClickFilter;
	private String code;
	/**
	 * Set only by a code reply whose status is ok, so it stays null until such a reply arrives.
	 */
	private String token;
	private TimeCount time;

	class CodeResultListener implements IResultListener {
		@Override
		public void onStart() {
			showProgress();
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			hideProgress();
			Map<String, String> res = (Map<String, String>) result.get("detail_by_web");
			// The server's message is shown whether or not the status is ok.
			if ("ok".equals(res.get("status"))) {
				token = res.get("token");
			}
			String toast = res.get("message");
			Toast.makeText(FindPasswordActivity.this, toast, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onFail(int statusCode) {
			hideProgress();
			if (ActionConstants.SHOW_NETWORK_ERROR == statusCode) {
				Toast.makeText(FindPasswordActivity.this, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(FindPasswordActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flag = getIntent().getIntExtra("key", 0);
		email = getIntent().getStringExtra("intent_name");
		initViews();
		setListener();
	}

	private void initViews() {
		commitView = (Button) findViewById(R.id.commit);
		eMailView = (EditText) findViewById(R.id.find_mail);
		getCode = (Button) findViewById(R.id.findword_message);
		getCodeLayout = (RelativeLayout) findViewById(R.id.find_word_code);
		codeView = (EditText) findViewById(R.id.find_user_message);
		mClickFilter = new ClickFilter(120000);
		// Runs two minutes with one-second ticks: onTick shows 120秒, 119秒 and so on, and onFinish
		// restores the button.
		time = new TimeCount(120000, 1000);
		if (flag == 0) {
			setTitle(R.string.user_find_password);
			eMailView.setHint(R.string.user_login_username_hint);
		} else {
			setTitle(R.string.user_info_edit);
			eMailView.setHint(R.string.user_login_email_hint);
			if (!CheckUtils.isEmptyStr(email)) {
				eMailView.setText(email);
			}
		}
		hideNextBtn();
		controller = new UserInfoWebController(this);
		getCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The countdown starts before the request is sent, so the button stays locked even
				// if the request fails.
				if (mClickFilter.isClickable()) {
					time.start();
					doMessage();
				}
			}
		});
	}

	private void setListener() {
		commitView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				email = eMailView.getText().toString();
				isEmail = StringUtils.isEmailRight(email);
				// Any @ takes the email path in both modes; without one, only find-password mode
				// (flag 0) handles phone numbers, and edit mode does nothing.
				if (email.contains("@")) {
					if (isEmail) {
						controller.postEmail(email, flag);
					} else {
						Toast.makeText(getApplicationContext(), "格式不正确", Toast.LENGTH_SHORT).show();
					}
				} else {
					if (flag == 0) {
						boolean isPhone = StringUtils.isPhoneRight(email);
						if (isPhone) {
							// Two-step submit: the first valid phone only reveals the code field,
							// and a later submit reads and sends the code.
							if (getCodeLayout.getVisibility() == View.GONE) {
								getCodeLayout.setVisibility(View.VISIBLE);
							} else {
								code = codeView.getText().toString();
								if (CheckUtils.isEmptyStr(code)) {
									Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
								} else {
									// token is whatever the last ok code reply set, or null if
									// none has arrived.
									controller.findPasswordPhone(email, code, token, 10);
								}
							}
						} else {
							Toast.makeText(getApplicationContext(), "格式不正确", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}

	@Override
	protected View getCenterView() {
		View centerView = inflater.inflate(R.layout.find_password_layout, null);
		return centerView;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void back() {
		finish();
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}

	@Override
	protected void next() {

	}

	/**
	 * Drives the get-code button's label and background while the code window runs.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getCode.setText(R.string.user_message);
			getCode.setBackgroundResource(R.drawable.register_bg);
			getCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getCode.setClickable(false);
			getCode.setBackgroundResource(R.drawable.register_bg_p);
			// Example: 119500 ms left shows 119秒, because integer division truncates.
			getCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Returns the mode read from the key extra, where 0 means find password.
	 */
	public int getFlag() {
		return flag;
	}

	private void doMessage() {
		Map<String, Object> params = new HashMap<String, Object>();
		// email was last set in onCreate or by a submit click, and that value is sent under phone.
		params.put("phone", email);
		Class<PostUserPhoneByWeb> c = PostUserPhoneByWeb.class;
		IResultListener listener = new CodeResultListener();
		ActionController.postWeb(FindPasswordActivity.this, c, params, listener);
	}
}

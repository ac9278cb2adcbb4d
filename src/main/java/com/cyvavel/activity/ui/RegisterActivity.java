/*
 * Registers a user by phone or e-mail, swapping the matching form into register_container whenever
 * the radio choice changes. Each form fragment is created once and reused on later switches.
 * Because replace removes whatever the container holds, only one form is ever attached at a time.
 */
package com.cyvavel.activity.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.cyvavel.activity.R;
import com.cyvavel.activity.fragment.RegisterEmailFragment;
import com.cyvavel.activity.fragment.RegisterPhoneFragment;

/**
 * Registration screen (user_register): the radio group register_act_rg switches the phone and the
 * e-mail form in register_container. RegisterWebController closes it after a registration.
 */
public class RegisterActivity extends MActivity {

	private Fragment phoneFragment;
	private Fragment emailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.user_register_text);
		hideNextBtn();
		RadioGroup group = (RadioGroup) findViewById(R.id.register_act_rg);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the e-mail button shows the phone form.
				show(checkedId == R.id.register_act_email);
			}
		});
		// The phone form first (register_act_phone is checked in the layout).
		show(false);
	}

	/**
	 * After a recreation both fields start null, so new forms are created and replace whatever the
	 * container restored.
	 */
	private void show(boolean email) {
		Fragment fragment;
		if (email) {
			if (emailFragment == null) {
				emailFragment = new RegisterEmailFragment();
			}
			fragment = emailFragment;
		} else {
			if (phoneFragment == null) {
				phoneFragment = new RegisterPhoneFragment();
			}
			fragment = phoneFragment;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.register_container, fragment).commit();
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.user_register, null);
	}
}

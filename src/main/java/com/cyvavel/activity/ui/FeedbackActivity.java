/*
 * Feedback form screen whose two input views come from FeedBackAct. The content and contact fields
 * are copied into the act on every edit. Submitting checks that both are filled before handing the
 * act to SubmitFeedBackController. The next button's click listener and the next() hook both route
 * to commit, and getCenterView supplies the form layout.
 */
package com.cyvavel.activity.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvavel.activity.R;
import com.cyvavel.activity.act.FeedBackAct;
import com.cyvavel.activity.controller.SubmitFeedBackController;
import com.cyvavel.utils.CheckUtils;

public class FeedbackActivity extends MActivity {
	private FeedBackAct act;
	private SubmitFeedBackController controller;
	private AutoCompleteTextView mFeedContent;
	private EditText mContactView;
	/**
	 * Latest text of each field, updated in afterTextChanged; both stay null until the user types.
	 */
	private String feed;
	private String contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = new FeedBackAct(this);
		initViews();
		setListener();
	}

	private void initViews() {
		mFeedContent = act.getmFeedContent();
		mContactView = act.getmContactView();
		setTitle(R.string.text_setting_feedback);
		changeNextImage(R.drawable.reply_submit_bt);
		// btn_next is the inherited header button, given the submit image here.
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commit();
			}
		});
		
	}

	private void setListener() {
		mFeedContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit pushes the whole current text into act, so the act holds what is on
				// screen.
				feed = s.toString();
				act.setFeed(feed);
			}
		});
		mContactView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				contact = s.toString();
				// Mirrors the contact field the same way as the content field above.
				act.setContact(contact);
			}
		});
	}

	@Override
	protected View getCenterView() {
		View centerView = inflater.inflate(R.layout.feedback_layout, null);
		return centerView;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void back() {
		finish();
		// Plays the exit animation after finishing.
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}

	@Override
	protected void next() {
		commit();
	}

	private void commit() {
		// Content is checked before contact, so with both fields empty only the feedback hint
		// appears.
		if (CheckUtils.isEmptyStr(feed)) {
			Toast.makeText(this, R.string.feedback_hint, Toast.LENGTH_SHORT).show();
		} else if (CheckUtils.isEmptyStr(contact)) {
			Toast.makeText(this, R.string.contact_hint, Toast.LENGTH_SHORT).show();
		} else {
			// The controller is created on the first valid submit and reused afterwards.
			if (controller == null) {
				controller = new SubmitFeedBackController(act);
			}
			controller.submit();
		}
	}
}

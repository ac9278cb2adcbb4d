/*
 * Sets up the feedback screen. FeedbackHelper finds the submit and contact buttons; submit goes to
 * FeedbackSubmitListener with this activity, and contact goes to FeedbackClick with the helper.
 */
package com.cyvavel.activity;

import android.os.Bundle;
import android.widget.Button;

import com.cyvavel.activity.helper.FeedbackHelper;
import com.cyvavel.activity.listener.FeedbackClick;

public class FeedBackActivity extends BaseActivity {
	private Button submitButton;
	private Button contactButton;
	private FeedbackHelper feedbackHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		feedbackHelper = new FeedbackHelper(this);
		submitButton = feedbackHelper.getSubmitButton();
		contactButton = feedbackHelper.getContactButton();
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
		contactButton.setOnClickListener(new FeedbackClick(feedbackHelper));
	}
}

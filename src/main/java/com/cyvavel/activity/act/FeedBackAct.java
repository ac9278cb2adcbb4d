/*
 * Holds the feedback screen's views and the feedback text and contact details entered, for
 * FeedbackActivity. The constructor looks up the back and submit icons and the two input views
 * once. feed and contact are plain fields filled by the caller, not read from the views.
 */
package com.cyvavel.activity.act;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.FeedbackActivity;

public class FeedBackAct {

	private FeedbackActivity context;
	private AutoCompleteTextView mFeedContent; // 需要发送的反馈内容
	private EditText mContactView; // 联系方式
	private ImageView mBackView;
	private ImageView submitView;
	private String feed; // 发送的消息内容
	private String contact; // 联系方式

	public FeedBackAct(FeedbackActivity context) {
		this.context = context;
		mBackView = (ImageView) context.findViewById(R.id.back);
		mFeedContent = (AutoCompleteTextView) context
				.findViewById(R.id.messageEt);
		mContactView = (EditText) context.findViewById(R.id.contactEt);
		submitView = (ImageView) context.findViewById(R.id.commit);
	}

	/**
	 * Returns the last value given to setFeed, or null before that; it does not read mFeedContent.
	 */
	public String getFeed() {
		return feed;
	}

	public void setFeed(String feed) {
		this.feed = feed;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public ImageView getmBackView() {
		return mBackView;
	}

	public AutoCompleteTextView getmFeedContent() {
		return mFeedContent;
	}

	public EditText getmContactView() {
		return mContactView;
	}

	public FeedbackActivity getContext() {
		return context;
	}

	public ImageView getSubmitView() {
		return submitView;
	}

}

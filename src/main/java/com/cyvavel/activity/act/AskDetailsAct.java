/*
 * Holds the views of the ask-details screen and a few values tied to the shown item, so
 * AskDetailsActivity and its helpers can reach them through getters instead of looking them up
 * again. The constructor looks up every view once from the given activity, so it must run after
 * the activity has set its content view. Any id not found in that layout leaves its field null.
 * The setters only store values and load nothing.
 */
package com.cyvavel.activity.act;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.AskDetailsActivity;
import com.cyvavel.entry.Ask;

public class AskDetailsAct {
	private TextView gov_name;
	private TextView gov_time;
	private TextView gov_content;
	private TextView ask_name;
	private TextView ask_title;
	private TextView ask_content;
	private TextView ask_type;
	private TextView ask_time;
	private LinearLayout feedBack_layout;
	private RelativeLayout askLayout;
	private RelativeLayout answerLayout;
	private RelativeLayout feedBackLayout;
	private RelativeLayout mEditLayout;

	private AskDetailsActivity context;

	private boolean isShowEvalutation; // 显示评价标志
	private String id; // 用于api交互的id
	/**
	 * key and pDir have no default and stay null until the caller sets them.
	 */
	private String key;
	private String pDir;
	private Ask ask;

	public AskDetailsAct(AskDetailsActivity context) {
		this.context = context;
		this.gov_name = (TextView) context.findViewById(R.id.gov_name);
		this.gov_time = (TextView) context.findViewById(R.id.gov_time);
		this.gov_content = (TextView) context.findViewById(R.id.gov_content);
		this.askLayout = (RelativeLayout) context
				.findViewById(R.id.ask_detail_asking_layout);
		this.feedBack_layout = (LinearLayout) context
				.findViewById(R.id.ask_details_layout_feedback);
		// Field names do not all match their ids: answerLayout comes from sort_layout and
		// feedBackLayout from feed_layout, so check the id when changing the layout file.
		this.answerLayout = (RelativeLayout) context
				.findViewById(R.id.sort_layout);
		this.feedBackLayout = (RelativeLayout) context
				.findViewById(R.id.feed_layout);
		this.ask_title = (TextView) context.findViewById(R.id.ask_title);
		this.ask_name = (TextView) context.findViewById(R.id.ask_name);
		this.ask_time = (TextView) context.findViewById(R.id.ask_time);
		this.ask_content = (TextView) context.findViewById(R.id.ask_content);
		this.ask_type = (TextView) context.findViewById(R.id.ask_detail_type);
		this.mEditLayout = (RelativeLayout) context.findViewById(R.id.comment_edit_layout);
	}

	/**
	 * Returns the activity passed in, so code holding only this object can still reach it.
	 */
	public AskDetailsActivity getContext() {
		return context;
	}

	public TextView getAsk_title() {
		return ask_title;
	}

	public TextView getAsk_time() {
		return ask_time;
	}

	public TextView getAsk_content() {
		return ask_content;
	}

	public TextView getAsk_name() {
		return ask_name;
	}

	public TextView getGov_content() {
		return gov_content;
	}

	public TextView getGov_time() {
		return gov_time;
	}

	/**
	 * Despite its name this returns the gov_name view.
	 */
	public TextView getGov_title() {
		return gov_name;
	}

	public TextView getAsk_type() {
		return ask_type;
	}

	public RelativeLayout getAskLayout() {
		return askLayout;
	}

	public LinearLayout getFeedBack_layout() {
		return feedBack_layout;
	}
	public RelativeLayout getmEditLayout() {
		return mEditLayout;
	}

	public RelativeLayout getAnswerLayout() {
		return answerLayout;
	}

	public RelativeLayout getFeedBackLayout() {
		return feedBackLayout;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isShowEvalutation() {
		return isShowEvalutation;
	}

	public void setShowEvalutation(boolean isShowEvalutation) {
		this.isShowEvalutation = isShowEvalutation;
	}

	public String getpDir() {
		return pDir;
	}

	public void setpDir(String pDir) {
		this.pDir = pDir;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Returns whatever Ask was last set, or null before setAsk is called.
	 */
	public Ask getAsk() {
		return ask;
	}

	public void setAsk(Ask ask) {
		this.ask = ask;
	}

}

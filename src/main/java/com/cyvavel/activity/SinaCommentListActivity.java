/*
 * Lists comments for the item whose id arrives in the id extra. The list gets a common header with
 * a button and a footer whose button asks for more. A progress dialog with its own key listener is
 * shown before SinaCommentFetcher starts, with the token taken from SinaAuth. The comment list,
 * page size, dialog and fetch task sit in package-visible fields, and the helper, listeners and
 * fetcher each receive this activity.
 */
package com.cyvavel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvavel.R;
import com.cyvavel.share.sina.SinaAuth;

import java.util.List;

public class SinaCommentListActivity
		extends BaseActivity {
	SinaCommentHelper commentHelper;
	ListView commentList;
	List comments;
	String commentId;
	private Button headerButton;
	private LinearLayout headerView;
	private LinearLayout footerView;
	Button footerButton;
	/**
	 * Page size for comment loading, 20 unless changed.
	 */
	int pageSize = 20;
	ProgressDialog loadingDialog;
	SinaCommentTask commentTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sina_comment_list);
		defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		commentTask = new SinaCommentTask(
				this);
		headerView = (LinearLayout) View
				.inflate(
						getApplicationContext(),
						R.layout.header_common,
						null);
		footerView = (LinearLayout) View
				.inflate(
						getApplicationContext(),
						R.layout.comments_footer,
						null);
		footerButton = (Button) footerView
				.findViewById(R.id.xlistview_footer_content);
		commentList = (ListView) findViewById(R.id.comments_list);
		commentList.addHeaderView(headerView);
		commentList.setCacheColorHint(Color.WHITE);
		// The footer is added only when the list has none, so it is never stacked.
		if (commentList
				.getFooterViewsCount() == 0) {
			commentList.addFooterView(footerView);
		}

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setTitle(getString(R.string.no_cancel));
		loadingDialog.setMessage(getString(R.string.comment_loading));
		// This key listener decides what keys do while the loading dialog is open.
		loadingDialog
				.setOnKeyListener(new SinaCommentDialogKeyListener(
						this));

		headerButton = (Button) headerView
				.findViewById(R.id.comment_header_btn);
		commentHelper = new SinaCommentHelper(this);
		headerButton
				.setOnClickListener(
						new SinaCommentHeaderClickListener(
								this));

		footerButton
				.setOnClickListener(
						new SinaCommentMoreClickListener(
								this));

		loadingDialog.show();
		Intent intent = getIntent();
		// The id and token are set before the fetcher is created and started.
		commentId = intent.getStringExtra("id");
		sinaToken = SinaAuth.getInstance(this)
				.getToken();
		// 开始加载评论
		SinaCommentFetcher sinaCommentFetcher = new SinaCommentFetcher(
				this);
		sinaCommentFetcher.start();
		super.onCreate(savedInstanceState);
	}
}

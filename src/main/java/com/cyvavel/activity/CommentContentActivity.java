/*
 * Lists the comments for the news item named by the newsid extra. CommentHelper supplies the send
 * button, list and count views. The news_type extra picks the loader: ZxCommentLoader for type zx,
 * and CommentListLoader for any other value, including a missing one. The list is styled with no
 * divider and a transparent cache hint before loading begins.
 */
package com.cyvavel.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.helper.CommentHelper;
import com.cyvavel.activity.task.CommentListLoader;
import com.cyvavel.activity.task.ZxCommentLoader;
import com.cyvavel.util.AppUtils;

public class CommentContentActivity extends BaseActivity {
	private Button sendButton;
	private TextView countText;
	private ListView commentList;
	private CommentListLoader commentListLoader;
	private CommentHelper commentHelper;
	private ZxCommentLoader zxCommentLoader;
	private String commentCount;
	private String newsId;

	public final String getNewsType() {
		return newsType;
	}

	private String newsType;
	/**
	 * Never changed in this class, so the non-zx load always asks for page index "0".
	 */
	private String pageIndex = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.comment_list);
		commentHelper = new CommentHelper(this);
		this.newsId = getIntent().getStringExtra("newsid");
		this.commentCount = getIntent().getStringExtra("news_comment_count");
		this.newsType = getIntent().getStringExtra("news_type");
		commentHelper.setNewsId(newsId);
		sendButton = commentHelper.getSendButton();
		commentList = commentHelper.getListView();
		commentList.setDivider(null);
		commentList.setBackgroundDrawable(new BitmapDrawable());
		commentList.setCacheColorHint(0);
		countText = commentHelper.getCountText();
		// The header is written only for a non-empty count. For example, a count of 12 shows
		// (共12条); otherwise the view is left untouched.
		if (!(AppUtils.isEmpty(commentCount))) {
			countText.setText("(共" + commentCount + "条" + ")");
		}
		if ("zx".equals(newsType)) {
			if (this.zxCommentLoader == null) {
				this.zxCommentLoader = new ZxCommentLoader(commentHelper);
			}
			this.zxCommentLoader.load(newsId);
		} else {
			if (this.commentListLoader == null) {
				this.commentListLoader = new CommentListLoader(commentHelper);
			}
			this.commentListLoader.load(newsId, pageIndex);

		}

		sendButton.setOnClickListener(new CommentContentClick(this));
		super.onCreate(savedInstanceState);
	}

}

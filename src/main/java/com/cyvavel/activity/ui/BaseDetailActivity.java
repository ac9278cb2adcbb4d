/*
 * Fills in DetailActivity's hooks the same way for every detail screen: caching is always on,
 * comment and subscribe replies are ignored, and the comment editor's result is posted.
 */
package com.cyvavel.activity.ui;

import android.content.Intent;

import com.cyvavel.entry.Result;

/**
 * What the article, picture and listening screens share over DetailActivity: the cached copy
 * loads first; the title bar's right button opens the font size / collect dialog once a detail is
 * shown, the left one goes back; the comment editor's text (answer 1001, "content") is posted.
 */
public abstract class BaseDetailActivity extends DetailActivity {

	/** Request code of the comment editor (CommentEditActivity answers 1001 with "content"). */
	static final int REQUEST_COMMENT = 10001;

	@Override
	public boolean isLoadingCacheNow() {
		return true;
	}

	@Override
	public void getDetailCommentsFinish(String json, String praise) {
	}

	@Override
	public void doSubscribeResponse(String json, Result ret) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three checks must pass; another request code, a cancelled editor (no 1001) or a
		// missing intent posts nothing.
		if (requestCode == REQUEST_COMMENT && resultCode == 1001 && data != null) {
			// mNewsId and tagId come from DetailActivity, so the text is posted for the article
			// being shown.
			upLoadCommentContent(mNewsId, data.getStringExtra("content"), tagId);
		}
	}

	@Override
	protected void next() {
		// The dialog's collect icon needs the article, so it opens once one is shown.
		if (detail != null) {
			showSettingDialog();
		}
	}

	@Override
	protected void back() {
		forward();
	}
}

/*
 * Finishes the comment editor it was built with when tapped, dropping the typed text without
 * asking.
 */
package com.cyvavel.activity.mypub;

import android.view.View;

/** Close button of the comment editor. */
class CommentBackListener implements View.OnClickListener {

	private final SinaWeiboCommentActivity activity;

	CommentBackListener(SinaWeiboCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

/*
 * Finishes the repost editor it was built with when tapped; nothing is sent and the text is
 * dropped.
 */
package com.cyvavel.activity.mypub;

import android.view.View;

/** Close button of the repost editor. */
class ShareCancelClickListener implements View.OnClickListener {

	private final ShareWeiboActivity activity;

	ShareCancelClickListener(ShareWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

/*
 * Copies the editor's text into the activity, passes it to WeiboUtil.shareWeibo and acts on the
 * status that comes back.
 */
package com.cyvavel.activity.mypub;

import android.view.View;
import android.widget.Toast;

import com.cyvavel.utils.WeiboUtil;

/**
 * Send button of the repost editor: reposts the weibo with the typed text (empty text reposts with
 * the API's default words). WeiboUtil.shareWeibo tells the user the outcome; the editor closes once
 * the repost is accepted.
 */
class ShareSendClickListener implements View.OnClickListener {

	private final ShareWeiboActivity activity;

	ShareSendClickListener(ShareWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareContent = activity.contentEdit.getText().toString();
		int status = WeiboUtil.shareWeibo(activity, activity.sinaToken, activity.weiboId, activity.shareContent);
		// Only 200 closes the editor. Any other non-zero status adds a failure toast, and 0 leaves
		// the screen open with no message from here.
		if (status == 200) {
			activity.finish();
		} else if (status != 0) {
			Toast.makeText(activity, "转发失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}

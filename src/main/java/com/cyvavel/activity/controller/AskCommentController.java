/*
 * Loads a question's comments from the web and rebuilds the feedback block from them. It posts new
 * comments and, on success, asks the activity to reload, which comes back to getCommentData. The
 * activity and the act object supply every view used here.
 */
package com.cyvavel.activity.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvavel.action.web.GetAskCommentByWeb;
import com.cyvavel.action.web.PostAskCommentByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.AskDetailsAct;
import com.cyvavel.activity.ui.AskDetailsActivity;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.AskComment;
import com.cyvavel.entry.AskCommentGroup;
import com.cyvavel.entry.AskCommentItem;
import com.cyvavel.entry.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists a question's comments in the feedback block and posts new ones (then lists again).
 */
public class AskCommentController {

	private AskDetailsAct act;
	private AskDetailsActivity context;

	public AskCommentController(AskDetailsAct act) {
		this.act = act;
		this.context = act.getContext();
	}

	/**
	 * The question is identified by tag_id and news_id.
	 */
	public void getCommentData(String tagId, String newsId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tag_id", tagId);
		params.put("news_id", newsId);
		ActionController.postWeb(context, GetAskCommentByWeb.class, params, new IResultListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish(Map<String, Object> result) {
				// The result is expected to be an AskCommentGroup under "news_list_by_web".
				showComments((AskCommentGroup) result.get("news_list_by_web"));
			}

			@Override
			public void onFail(int code) {
				// A failed load is treated like an empty one, so the feedback block is hidden.
				showComments(null);
			}
		});
	}

	/**
	 * Flattens every comment group into one list and shows it as rows. For example, groups holding
	 * 2 and 1 items give 3 rows, in order.
	 */
	private void showComments(AskCommentGroup group) {
		List<AskCommentItem> items = new ArrayList<AskCommentItem>();
		// Null groups, null lists and null entries are all skipped rather than failing.
		if (group != null && group.getNewcomments() != null) {
			for (AskComment c : group.getNewcomments()) {
				if (c != null && c.getComments_items() != null) {
					items.addAll(c.getComments_items());
				}
			}
		}
		// Old rows are removed first, so a reload after posting never shows duplicates.
		LinearLayout layout = act.getFeedBack_layout();
		layout.removeAllViews();
		// The last argument is true for every row except the last. With 3 items it is true, true,
		// false.
		for (int i = 0; i < items.size(); i++) {
			AskCommentItem item = items.get(i);
			layout.addView(context.getAnsOrFeedView(item.getName(), item.getTime(),
					item.getContent(), i < items.size() - 1));
		}
		// The whole block disappears when there is nothing to show.
		act.getFeedBackLayout().setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** userName is not sent: the comment service takes uid, itemid, content and tagid only. */
	public void postComment(String uid, String userName, String itemId, String content, String tagId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", uid);
		params.put("tag_id", tagId);
		params.put("news_id", itemId);
		params.put("date", content);
		// The uid is sent under "type" and the content under "date".
		ActionController.postWeb(context, PostAskCommentByWeb.class, params, new IResultListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish(Map<String, Object> result) {
				Result res = (Result) result.get("detail_by_web");
				// Success requires a Result whose code is exactly "0". A missing Result, or any
				// other code, shows the failure message.
				if (res != null && "0".equals(res.getCode())) {
					Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
					// Reloading the comments makes the new one appear.
					context.getCommentData();
				} else {
					Toast.makeText(context, R.string.submit_fail, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail(int code) {
				Toast.makeText(context, R.string.submit_fail, Toast.LENGTH_SHORT).show();
			}
		});
	}
}

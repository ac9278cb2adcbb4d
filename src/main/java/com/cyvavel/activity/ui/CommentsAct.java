/*
 * Lists an article's comments fetched by NetTask, which calls bindData back with the server's
 * JSON. load picks the hot or new request and, when loading more, passes the id of the last
 * comment listed. bindData replaces the list on a first load and appends on a load-more, as
 * tracked by loadingMore. The sort buttons switch mode, recolour themselves and reload. A comment
 * written in CommentEditActivity is posted by an AsyncTask, and on success the newest comments are
 * loaded again.
 */
package com.cyvavel.activity.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.entry.CommentGroup;
import com.cyvavel.entry.NewsComment;
import com.cyvavel.entry.Result;
import com.cyvavel.http.HttpParseUtils;
import com.cyvavel.http.HttpRequestUtils;
import com.cyvavel.http.IBindData;
import com.cyvavel.http.NetTask;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The comments of an article (extras news_id, news_title, news_time, tagid, comment_count): the
 * newest from the server, paged by the last comment's id (pull up), or the hot ones; the bottom bar
 * opens the comment editor and a posted comment is listed at once.
 */
public class CommentsAct extends MActivity implements IBindData, View.OnClickListener {

	private View centerView;
	private View bottomView;
	private PullToRefreshListView listView;
	private TextView emptyView;
	private TextView newSort;
	private TextView hotSort;
	private final ArrayList<NewsComment> comments = new ArrayList<NewsComment>();
	private CommentAdapter adapter;
	private String newsId;
	private String tagId;
	private String commentCount;
	/** true: hot comments are shown. */
	private boolean hot;
	/**
	 * Set by the latest load and read in bindData to choose between appending and replacing the
	 * list.
	 */
	private boolean loadingMore;

	@Override
	protected View getCenterView() {
		centerView = inflater.inflate(R.layout.comment_list_act, null);
		return centerView;
	}

	@Override
	protected View getBottomView() {
		bottomView = inflater.inflate(R.layout.comment_list_bottom, null);
		return bottomView;
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		Intent intent = getIntent();
		newsId = intent.getStringExtra("news_id");
		tagId = intent.getStringExtra("tagid");
		commentCount = intent.getStringExtra("comment_count");
		((TextView) centerView.findViewById(R.id.comment_list_act_title)).setText(intent.getStringExtra("news_title"));
		((TextView) centerView.findViewById(R.id.comment_list_act_time)).setText(intent.getStringExtra("news_time"));
		newSort = (TextView) centerView.findViewById(R.id.comment_list_act_new_sort);
		hotSort = (TextView) centerView.findViewById(R.id.comment_list_act_hot_sort);
		emptyView = (TextView) centerView.findViewById(R.id.comment_list_act_empty);
		newSort.setOnClickListener(this);
		hotSort.setOnClickListener(this);
		bottomView.findViewById(R.id.comment_list_comment_edit_layout).setOnClickListener(this);

		listView = (PullToRefreshListView) centerView.findViewById(R.id.comment_listView);
		adapter = new CommentAdapter();
		listView.setAdapter(adapter);
		// Only pulling up at the end is enabled; there is no pull-down refresh.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				load(true);
			}
		});
		showTitle();
		load(false);
	}

	private void showTitle() {
		// Null or "0" shows the bare title; e.g. "12" shows 评论(12).
		setTitle("0".equals(commentCount) || commentCount == null ? "评论" : "评论(" + commentCount + ")");
	}

	/** more: the page after the last comment shown; otherwise the first page. */
	void load(boolean more) {
		loadingMore = more;
		// A load-more on an empty list sends an empty max id, the same as a first page.
		String maxId = more && !comments.isEmpty() ? comments.get(comments.size() - 1).getId() : "";
		if (!more) {
			// Only a first load shows the progress view; a load-more shows the list's pull
			// indicator instead.
			showProgress();
		}
		new NetTask(this, hot ? NetTask.TAG_GET_HOT_COMMENTS_LIST : NetTask.TAG_GET_NEW_COMMENTS_LIST)
				.execute(newsId, maxId, tagId);
	}

	@Override
	public void bindData(int tag, Object object) {
		hideProgress();
		listView.onRefreshComplete();
		// NetTask's result is a map whose "jsonstr" entry holds the response. A null result means
		// no response and, like a null data part, ends in the network error toast.
		String json = object == null ? null : ((HashMap<String, String>) object).get("jsonstr");
		ArrayList<NewsComment> page = null;
		String data = HttpParseUtils.getData(json);
		// Only a data part shaped like a JSON object is parsed; any other data gives no page and
		// no toast.
		if (data != null && data.startsWith("{")) {
			CommentGroup group = new Gson().fromJson(data, CommentGroup.class);
			page = group == null ? null : group.getComments_items();
			String total = HttpParseUtils.parseCommentsCount(json, this);
			// Only the new-comments reply updates the count, so switching to hot keeps the number
			// in the title.
			if (total != null && tag == NetTask.TAG_GET_NEW_COMMENTS_LIST) {
				commentCount = total;
				showTitle();
			}
		}
		// A first load clears the list first, so even a failed one empties it and shows the empty
		// view.
		if (!loadingMore) {
			comments.clear();
		}
		if (page != null) {
			comments.addAll(page);
		} else if (object == null || data == null) {
			toast(getString(R.string.error_web_notify_text));
		}
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_list_act_new_sort:
		case R.id.comment_list_act_hot_sort:
			// Both sort buttons share this case; the tapped one gets the highlight colour and the
			// other the plain one.
			hot = v.getId() == R.id.comment_list_act_hot_sort;
			newSort.setTextColor(hot ? 0xFF666666 : 0xFFBC2A2A);
			hotSort.setTextColor(hot ? 0xFFBC2A2A : 0xFF666666);
			// Hot mode disables pull-up, so no paging by max id is tried for hot comments.
			listView.setMode(hot ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
			load(false);
			break;
		case R.id.comment_list_comment_edit_layout:
			// The request code is NewsDetailActivity's constant, and onActivityResult checks that
			// same constant.
			startActivityForResult(new Intent(this, CommentEditActivity.class), NewsDetailActivity.REQUEST_COMMENT);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == NewsDetailActivity.REQUEST_COMMENT && resultCode == 1001 && data != null) {
			post(data.getStringExtra("content"));
		}
	}

	/** Sends the comment; once the server took it the newest comments are listed again. */
	void post(final String content) {
		new AsyncTask<Void, Void, Result>() {
			@Override
			protected Result doInBackground(Void... params) {
				return new HttpRequestUtils().updateComment(CommentsAct.this, newsId, content, tagId);
			}

			@Override
			protected void onPostExecute(Result r) {
				// The server signals success with code "0"; a null Result also counts as failure.
				if (r != null && "0".equals(r.getCode())) {
					toast("评论成功");
					// After posting, the new comments are loaded again from the first page so the
					// posted one shows.
					hot = false;
					load(false);
				} else {
					toast("评论失败");
				}
			}
		}.execute();
	}

	private class CommentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// There is no holder here, so the three text views are looked up again on every
				// call.
				convertView = inflater.inflate(R.layout.comment_layout, parent, false);
			}
			NewsComment c = comments.get(position);
			((TextView) convertView.findViewById(R.id.tv_title)).setText(c.getName());
			((TextView) convertView.findViewById(R.id.tv_time)).setText(c.getTime());
			((TextView) convertView.findViewById(R.id.tv_content)).setText(c.getContent());
			return convertView;
		}
	}
}

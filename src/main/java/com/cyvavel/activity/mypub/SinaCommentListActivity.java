/*
 * Reads the kept token, shows a loading dialog and fetches the weibo's comments on a background
 * thread, then replaces the list on the main thread. The adapter reads the activity's comments
 * list directly, so that list must change only on the main thread, followed by
 * notifyDataSetChanged. If the screen closes while loading, onDestroy dismisses the dialog.
 */
package com.cyvavel.activity.mypub;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.BaseActivity;
import com.cyvavel.entry.WeiboComments;
import com.cyvavel.utils.WeiboUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one weibo (extra "id"), read with the kept token: user name and text of each.
 */
public class SinaCommentListActivity extends BaseActivity {

	/** Comments asked for at once. */
	static final int COMMENT_COUNT = 50;

	private final List<WeiboComments> comments = new ArrayList<WeiboComments>();
	private CommentAdapter adapter;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_comment_list);
		final String weiboId = getIntent().getStringExtra("id");
		// Read once here; a token that expires while the screen is open is not read again.
		final String token = AccessTokenKeeper.readAccessToken(this).getToken();

		((Button) findViewById(R.id.bt_back_weibo_comment)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.lv_comment_list);
		adapter = new CommentAdapter();
		listView.setAdapter(adapter);

		// A plain dialog built on a custom layout; its text is set before show so the message
		// appears at once.
		loadingDialog = new Dialog(this);
		loadingDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(R.layout.weibo_dialog);
		((TextView) loadingDialog.findViewById(R.id.tipTextView)).setText("正在加载评论...");
		loadingDialog.show();

		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread("weibo-comments") {
			@Override
			public void run() {
				final List<WeiboComments> result = WeiboUtil.getCommentLists(token, weiboId, COMMENT_COUNT);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The fetch can outlive the screen, so once the screen is finishing the
						// dialog and toast are left alone.
						if (isFinishing()) {
							return;
						}
						loadingDialog.dismiss();
						// Cleared before adding, so each load replaces the list rather than
						// appending. An empty result still clears the list and then shows the
						// no-comments toast.
						comments.clear();
						comments.addAll(result);
						adapter.notifyDataSetChanged();
						if (result.isEmpty()) {
							Toast.makeText(SinaCommentListActivity.this, "暂无评论", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog that is still showing from outliving its activity's
		// window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	static class CommentViewHolder {
		TextView tv_username, tv_content;
	}

	class CommentAdapter extends BaseAdapter {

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
			// The list reuses convertView; the holder saved as its tag spares a findViewById on
			// every scroll.
			CommentViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(SinaCommentListActivity.this).inflate(R.layout.item_weibo_comment, null);
				holder = new CommentViewHolder();
				holder.tv_username = (TextView) convertView.findViewById(R.id.tv_lv_weibo_username);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_lv_weibo_content);
				convertView.setTag(holder);
			} else {
				holder = (CommentViewHolder) convertView.getTag();
			}
			WeiboComments comment = comments.get(position);
			// A colon follows the name, e.g. user "abc" shows as "abc:" before the text.
			holder.tv_username.setText(comment.getUserName() + ":");
			holder.tv_content.setText(comment.getText());
			return convertView;
		}
	}
}

/*
 * Shows one question-and-answer item, chosen by the news_id extra, through three controllers that
 * share one AskDetailsAct. Cached file data is shown first, and web data is fetched when the
 * item's key has timed out. Comments are loaded and posted through the comment controller. The
 * bottom bar opens a comment editor, and its text is posted as the logged-in user, or else under
 * the device id. The next button opens a dialog that switches among three text sizes and toggles a
 * collection entry in a serialized local list, which is sent to the server when logged in.
 */
package com.cyvavel.activity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavel.activity.R;
import com.cyvavel.activity.act.AskDetailsAct;
import com.cyvavel.activity.controller.AskCommentController;
import com.cyvavel.activity.controller.AskDetailFileController;
import com.cyvavel.activity.controller.AskDetailWebController;
import com.cyvavel.entry.Ask;
import com.cyvavel.entry.CollectionItem;
import com.cyvavel.entry.Result;
import com.cyvavel.http.HttpRequestUtils;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.manager.UserManager;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.DeviceParameter;
import com.cyvavel.utils.FileUtils;
import com.cyvavel.utils.TimeUtils;
import com.cyvavel.utils.Utils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AskDetailsActivity extends MActivity {

	/**
	 * Shared state holder handed to every controller; it carries the id, cache directory and key
	 * that the controllers read.
	 */
	private AskDetailsAct act;
	private String newsId;

	private String uid;
	private String userName;

	private RelativeLayout mEditLayout;
	private AskCommentController comController;
	private AskDetailWebController webController;
	private AskDetailFileController fileController;
	/**
	 * Cache and timeout key "ask_detail_" + newsId; it is assigned in initViews, so initViews must
	 * run before the timeout check in onCreate.
	 */
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newsId = getIntent().getStringExtra("news_id");

		// A logged-in user posts under their own id and name; otherwise the device id and a fixed
		// anonymous name are used.
		if (UserManager.isPeopleLogin(this)) {
			uid = UserManager.getUserId(this);
			userName = UserManager.getUserName(this);
		} else {
			uid = DeviceParameter.getDeviceId();
			userName = "网友";
		}

		act = new AskDetailsAct(this);
		// Reads the stored size code (0 big, 1 middle, 2 small) before any dialog exists, so
		// showSettingDialog can pre-check the matching box.
		mTextSize = SettingManager.getFontSize(getApplicationContext());
		initViews();
		setListener();
		getData();
		// The file controller always fills the screen first; the web controller is started only
		// when the timeout check for this key passes.
		if (SelectForumCityActivity.isOverTimeOut(key, this)) {
			getRefreshData();
		}
	}

	private void initViews() {
		setTitle(R.string.ask_detail);

		act.setId(newsId);
		act.setpDir("Ask_detail");
		key = "ask_detail_" + newsId;
		act.setKey(key);

		changeNextImage(R.drawable.text_detail_settings);
		mEditLayout = act.getmEditLayout();

		// Controllers are created only once, each wrapping the same act, so repeated initViews
		// calls do not replace them.
		if (comController == null) {
			comController = new AskCommentController(act);
		}
		if (fileController == null) {
			fileController = new AskDetailFileController(act);
		}
		if (webController == null) {
			webController = new AskDetailWebController(act);
		}
	}

	private void setListener() {
		mEditLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						CommentEditActivity.class);
				// Request code 10001 is matched in onActivityResult, which reads the edited text
				// from it.
				startActivityForResult(intent, 10001);
			}
		});
	}

	@Override
	protected View getCenterView() {
		View view = inflater.inflate(R.layout.ask_detail_layout, null);
		return view;
	}

	@Override
	protected View getBottomView() {
		View view = inflater.inflate(R.layout.reply_bottom_bar, null);
		return view;
	}

	@Override
	protected void back() {
		finish();
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}

	@Override
	protected void next() {
		initSettingDialog();
		// The dialog is always built, but it is shown only once the item has loaded, because the
		// collect action reads the ask's title and type name.
		if (act.getAsk() != null) {
			showSettingDialog();
		}
	}

	private void getData() {
		if (fileController != null) {
			fileController.getData();
		}
	}

	private void getRefreshData() {
		if (webController != null) {
			webController.getData();
		}
	}

	/**
	 * Uses the same tag "10000" as postComment and the collection entry.
	 */
	public void getCommentData() {
		if (comController != null) {
			comController.getCommentData("10000", newsId);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10001:
			// Only result code 1001 carries a comment; a post is sent only when the ask has
			// loaded, since its id is the comment target.
			if (resultCode == 1001) {
				Ask ask = act.getAsk();
				if (ask != null) {
					String fid = ask.getId();
					String fdContent = data.getStringExtra("content");
					if (comController != null) {
						comController.postComment(uid, userName, fid,
								fdContent, "10000");
					}

					Utils.hideSoftInput(mContext, btn_back);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 提问和回复内容填充
	 * */
	public View getAnsOrFeedView(String from, String time, String content,
			boolean isShowLine) {
		// Builds one answer or reply row; when isShowLine is false the divider is INVISIBLE, so it
		// still takes up its space.
		View answerView = LayoutInflater.from(this).inflate(
				R.layout.ask_details_answer_item, null);
		TextView tvFrom = (TextView) answerView.findViewById(R.id.answer_from);
		TextView tvTime = (TextView) answerView.findViewById(R.id.answer_time);
		TextView tvContent = (TextView) answerView
				.findViewById(R.id.answer_content);
		View line = answerView.findViewById(R.id.answer_line);
		if (isShowLine)
			line.setVisibility(View.VISIBLE);
		else
			line.setVisibility(View.INVISIBLE);
		tvFrom.setText(from);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String vString = time;
		// The time is parsed as "yyyy-MM-dd HH:mm" and reformatted by TimeUtils; any parse failure
		// leaves the raw string shown.
		try {
			long t = format.parse(time).getTime();
			vString = TimeUtils.format(t);
		} catch (Exception e) {

		}
		tvTime.setText(vString);
		tvContent.setText(content);
		return answerView;
	}

	ImageView cbxCol;
	CheckBox cbxSmall;
	CheckBox cbxMiddle;
	CheckBox cbxBig;
	View fontLine1, fontLine2;

	Dialog settingDialog;
	int mTextSize;

	/**
	 * Builds the dialog and its listeners only on the first call, so later calls reuse the same
	 * views and keep their checked state.
	 */
	protected void initSettingDialog() {
		if (settingDialog == null) {
			settingDialog = new Dialog(this, R.style.dm_alert_dialog);
			settingDialog.getWindow().setContentView(
					R.layout.news_details_setting_dialog);
			settingDialog.setCanceledOnTouchOutside(true);
			settingDialog.setCancelable(true);
			cbxCol = (ImageView) settingDialog
					.findViewById(R.id.news_details_setting_cbx_collection);
			cbxSmall = (CheckBox) settingDialog
					.findViewById(R.id.news_details_setting_font_small);
			cbxMiddle = (CheckBox) settingDialog
					.findViewById(R.id.news_details_setting_font_middle);
			cbxBig = (CheckBox) settingDialog
					.findViewById(R.id.news_details_setting_font_big);
			fontLine1 = settingDialog
					.findViewById(R.id.news_details_setting_font_line1);
			fontLine2 = settingDialog
					.findViewById(R.id.news_details_setting_font_line2);
			// The three boxes act as a single choice: checking one unchecks the other two, whose
			// else branches enable them again, while the checked box is disabled so tapping it
			// cannot clear the selection.
			cbxSmall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						buttonView.setEnabled(false);
						cbxMiddle.setChecked(false);
						cbxBig.setChecked(false);
						fontLine1.setBackgroundResource(R.color.setting_font_line_gray);
						fontLine2.setBackgroundResource(R.color.setting_font_line_gray);
						// Small is stored as code 2 with both divider lines gray; middle uses 1
						// with the first line red; big uses 0 with both red.
						SettingManager.setFontSize(2);
						if (act != null) {
							mTextSize = 2;
							act.getGov_content().setTextSize(
									getmTextSizePx()); 
							act.getAsk_content().setTextSize( 
									getmTextSizePx());
						}
					} else {
						buttonView.setEnabled(true);
					}

				}
			});
			cbxMiddle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						buttonView.setEnabled(false);
						cbxSmall.setChecked(false);
						cbxBig.setChecked(false);
						fontLine1.setBackgroundResource(R.color.setting_font_line_red);
						fontLine2.setBackgroundResource(R.color.setting_font_line_gray);
						SettingManager.setFontSize(1);
						if (act != null) {
							mTextSize = 1;
							act.getGov_content().setTextSize(
									getmTextSizePx()); 
							act.getAsk_content().setTextSize( 
									getmTextSizePx());
						}
					} else {
						buttonView.setEnabled(true);
					}
				}
			});
			cbxBig.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						buttonView.setEnabled(false);
						cbxMiddle.setChecked(false);
						cbxSmall.setChecked(false);
						fontLine1.setBackgroundResource(R.color.setting_font_line_red);
						fontLine2.setBackgroundResource(R.color.setting_font_line_red);
						SettingManager.setFontSize(0);
						if (act != null) {
							mTextSize = 0;
							act.getGov_content().setTextSize(
									getmTextSizePx());
							act.getAsk_content().setTextSize(
									getmTextSizePx());
						}
					} else {
						buttonView.setEnabled(true);
					}
				}
			});
			cbxCol.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doCollect(cbxCol);
				}
			});

		}
	}

	/**
	 * Needs initSettingDialog first, because settingDialog is dereferenced without a null check.
	 */
	protected void showSettingDialog() {
		if (isEverCollected()) {
			if (cbxCol != null)
				cbxCol.setImageResource(R.drawable.text_collect_liked);
		} else if (cbxCol != null)
			cbxCol.setImageResource(R.drawable.collect_icon);
		// Checking the box for the current size fires its listener, which stores the size and
		// applies it to both text views again.
		if (!settingDialog.isShowing()) {
			if (mTextSize == 1) {
				if (cbxMiddle != null)
					cbxMiddle.setChecked(true);
			} else if (mTextSize == 0) {
				if (cbxBig != null)
					cbxBig.setChecked(true);
			} else if (mTextSize == 2) {
				if (cbxSmall != null)
					cbxSmall.setChecked(true);
			}
			settingDialog.show();
		}
	}

	/**
	 * Maps the size code to a text size: 0 gives 26, 2 gives 16, and 1 or any other value gives
	 * 19.
	 */
	public int getmTextSizePx() {
		int textSizePx = 19;
		switch (mTextSize) {
		case 0:
			textSizePx = 26;
			break;
		case 2:
			textSizePx = 16;
			break;
		default:
			break;
		}
		return textSizePx;
	}

	/**
	 * An item counts as collected when any entry in the local collect file has an item id equal to
	 * newsId; a missing ask, file or empty list gives false.
	 */
	protected boolean isEverCollected() {
		if (act.getAsk() == null)
			return false;
		boolean ever = false;
		String path = FileUtils.getCollectFileUrl("local_collect");
		ArrayList<CollectionItem> itemList = (ArrayList<CollectionItem>) FileUtils
				.unserializeObject(path);
		if (!CommonUtils.isListBlank(itemList)) {
			for (int i = 0; i < itemList.size(); i++) {
				if (itemList.get(i).getItemid().equals(newsId)) {
					ever = true;
					break;
				} else {
					ever = false;
				}
			}
		}
		return ever;
	}

	/**
	 * Toggles the collection on a background thread. The result is true when an entry was added
	 * and false when one was removed, and onPostExecute picks the toast and icon from it.
	 */
	protected synchronized void doCollect(final ImageView iv) {
		final String path = FileUtils.getCollectFileUrl("local_collect");
		new AsyncTask<Boolean, Boolean, Boolean>() {
			@Override
			protected Boolean doInBackground(Boolean... params) {
				Boolean success;
				// The entry is rebuilt from the loaded ask each time, with tag "10000", news type
				// "13" and a timestamp in seconds.
				CollectionItem cItem = new CollectionItem();
				cItem.setTagid("10000");
				cItem.setItemid(newsId);
				cItem.setSource(act.getAsk().getTypeName());
				cItem.setTitle(act.getAsk().getTitle());
				cItem.setNewsType("13");
				cItem.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));

				HttpRequestUtils httpRequest = new HttpRequestUtils();
				// The collected check runs again here, so the toggle follows the file contents at
				// the time of the tap and not the icon shown in the dialog.
				if (!isEverCollected()) {
					ArrayList<CollectionItem> tmpList = new ArrayList<CollectionItem>();
					// 记录数据到本地和云端
					if (UserManager.isLogined(AskDetailsActivity.this)) {
						Result result = null;

						try {
							String source = TextUtils.isEmpty(cItem
									.getSource()) ? "" : URLEncoder.encode(
									cItem.getSource(), "utf-8");
							// Category "1" marks an add on the server; source and title are
							// URL-encoded as UTF-8, and empty values become "".
							String category1 = "1";
							String title = TextUtils.isEmpty(cItem.getTitle()) ? ""
									: URLEncoder.encode(cItem.getTitle(),
											"utf-8");
							result = httpRequest.updateCollectionsToWeb(
									AskDetailsActivity.this,
									cItem.getItemid(), cItem.getTagid(), source, category1,
									title,
									cItem.getNewsType(), cItem.getTimestamp());
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Update state is 1 only when a logged-in upload throws or does not return
						// code "ok"; it is 0 after a successful upload or when nobody is logged
						// in.
						if (result != null && result.getCode().equals("ok")) {
							cItem.setUpdateState(0);
						} else {
							cItem.setUpdateState(1);
						}
					} else {
						cItem.setUpdateState(0);
					}
					// A missing collect file starts a new list, so the first collection creates
					// it.
					ArrayList<CollectionItem> itemList = (ArrayList<CollectionItem>) FileUtils
							.unserializeObject(path);
					if (itemList == null)
						itemList = new ArrayList<CollectionItem>();
					tmpList.add(cItem);
					itemList.addAll(tmpList);
					FileUtils.serializeObject(path, itemList);
					success = true;
				} else {
					if (UserManager.isLogined(AskDetailsActivity.this)) {
						try {
							String source = TextUtils.isEmpty(cItem
									.getSource()) ? "" : URLEncoder.encode(
									cItem.getSource(), "utf-8");
							// Category "0" marks a removal and sends no title; the server reply is
							// not checked, and the local removal goes ahead either way.
							String category1 = "0";
							httpRequest.updateCollectionsToWeb(
									AskDetailsActivity.this, cItem.getItemid(),
									cItem.getTagid(), source, category1, null,
									cItem.getNewsType(), cItem.getTimestamp());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					ArrayList<CollectionItem> itemList = (ArrayList<CollectionItem>) FileUtils
							.unserializeObject(path);
					// ArrayList.remove uses equals, so this removes an entry only if
					// CollectionItem equality matches the freshly built cItem against the stored
					// one.
					itemList.remove(cItem);
					FileUtils.serializeObject(path, itemList);
					success = false;
				}
				return success;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.local_collect_succeed_notify_text),
							Toast.LENGTH_SHORT).show();
					if (cbxCol != null)
						cbxCol.setImageResource(R.drawable.text_collect_liked);
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.local_uncollect_notify_text),
							Toast.LENGTH_SHORT).show();
					if (cbxCol != null)
						cbxCol.setImageResource(R.drawable.collect_icon);
				}
				// The dialog closes after either outcome, so the updated icon is seen the next
				// time it opens.
				if (settingDialog != null)
					settingDialog.dismiss();
			}
		}.execute();
	}

}

/*
 * Runs the question form. Picks made on other screens fill in the department, domain and type, and
 * a camera shot or gallery image becomes the optional upload. TiWenAct holds the form's views and
 * chosen values: department id, domain id, type id and picture file. onActivityResult writes each
 * result into it, and the submit button hands the act to ForumSubmitController. The latest and
 * my-questions tabs replace this screen with no animation.
 */
package com.cyvavel.activity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.act.TiWenAct;
import com.cyvavel.activity.controller.ForumSubmitController;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.constants.AskConstants;
import com.cyvavel.entry.AskDomains;
import com.cyvavel.entry.AskGovernment;
import com.cyvavel.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 网络问政-提问: the question form. Leader/department, domain and type are picked on their own
 * screens; an optional photo comes from the camera or the gallery.
 */
public class TiWenActivity extends LeftActivity implements View.OnClickListener {

	private TiWenAct act;
	private Dialog photoDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wlwz_tiwen);
		initView();
	}

	public void initView() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("网络问政");

		((ImageView) findViewById(R.id.wlwz_tiwen_iv)).setImageResource(R.drawable.tiwen_hover);
		((TextView) findViewById(R.id.wlwz_tiwen_tv)).setTextColor(Color.rgb(188, 42, 42));

		act = new TiWenAct(this);
		// No picture has been chosen yet, so there is nothing to delete.
		act.getUpImageDelete().setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.wlwz_zuixin_rl:// 最新
			// This screen finishes at once, so the tab switch replaces it; the zero animations
			// make the change instant.
			startActivityForResult(new Intent(this, WangLuoWenZhengActivity.class), 0);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.wlwz_wode_rl:// 我的
			startActivityForResult(new Intent(this, WoDeActivity.class), 0);
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.to_layout:
			startActivityForResult(new Intent(this, SelectForumActivity.class),
					ActionConstants.FORUM_SELECT_REQUEST_CODE);
			break;
		case R.id.domain_layout:
			startActivityForResult(new Intent(this, SortActivity.class)
					.putExtra(AskConstants.TAG_TYPE, ActionConstants.TAG_GET_DOMAINS),
					ActionConstants.DOMAINS_SELECT_REQUEST_CODE);
			break;
		case R.id.types_layout:
			startActivityForResult(new Intent(this, SortActivity.class)
					.putExtra(AskConstants.TAG_TYPE, ActionConstants.TAG_GET_TYPES),
					ActionConstants.TYPES_SELECT_REQUEST_CODE);
			break;
		case R.id.wlwz_tiwen_upload_image_photo:
			showPhotoDialog();
			break;
		// A row of the photo dialog, registered in showPhotoDialog; photoDialog exists whenever
		// this row can be clicked.
		case R.id.add_by_camera:
			photoDialog.dismiss();
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to the fixed temp file; the result intent is not
			// read for this request.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile()));
			startActivityForResult(camera, AskConstants.PHOTOHRAPH);
			break;
		case R.id.add_by_gallery:
			photoDialog.dismiss();
			Intent pick = new Intent(Intent.ACTION_PICK, null);
			pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					AskConstants.IMAGE_UNSPECIFIED);
			startActivityForResult(pick, AskConstants.PHOTOZOOM);
			break;
		// Clears the chosen file, hides the delete button and puts back the add image.
		case R.id.wlwz_tiwen_upload_image_delete:
			act.setPic(null);
			act.getUpImageDelete().setVisibility(View.GONE);
			ImageUtils.setImageViewBitmap(null, act.getUpImagePhoto(), R.drawable.tianjia);
			break;
		case R.id.tiwen_submit:
			// The controller takes the whole form through act.
			new ForumSubmitController(act).getData();
			break;
		default:
			break;
		}
	}

	private void showPhotoDialog() {
		// Built once and reused on later taps.
		if (photoDialog == null) {
			photoDialog = new Dialog(this, R.style.dm_alert_dialog);
			photoDialog.setContentView(R.layout.alert_add_photo_layout);
			photoDialog.findViewById(R.id.add_by_camera).setOnClickListener(this);
			photoDialog.findViewById(R.id.add_by_gallery).setOnClickListener(this);
		}
		photoDialog.show();
	}

	private File cameraFile() {
		// The same path for every shot, so a new photo replaces the previous one.
		return new File(Environment.getExternalStorageDirectory(), "tiwen_temp.jpg");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ActionConstants.FORUM_SELECT_REQUEST_CODE:
			// The forum picker returns LEADING_SELECTED_RESPONSE_CODE instead of RESULT_OK, so
			// only that code counts here.
			if (resultCode == ActionConstants.LEADING_SELECTED_RESPONSE_CODE && data != null) {
				AskGovernment gov = (AskGovernment) data.getSerializableExtra(AskConstants.TAG_FORUM);
				act.setFid(gov.getId());
				act.getTo_tv().setText(gov.getName());
			}
			break;
		case ActionConstants.DOMAINS_SELECT_REQUEST_CODE:
		case ActionConstants.TYPES_SELECT_REQUEST_CODE:
			if (resultCode == RESULT_OK && data != null) {
				AskDomains sort = (AskDomains) data.getSerializableExtra(AskConstants.TAG_SORT);
				// Both pickers return an AskDomains under TAG_SORT; the request code decides which
				// field it fills.
				if (requestCode == ActionConstants.DOMAINS_SELECT_REQUEST_CODE) {
					act.setDomainId(sort.getId());
					act.getDomain_tv().setText(sort.getName());
				} else {
					act.setTypeId(sort.getId());
					act.getTypes_tv().setText(sort.getName());
				}
			}
			break;
		case AskConstants.PHOTOHRAPH:
			if (resultCode == RESULT_OK) {
				// Source and target are the same file, so setPhoto only reads and shows it.
				setPhoto(cameraFile(), Uri.fromFile(cameraFile()));
			}
			break;
		case AskConstants.PHOTOZOOM:
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				// A timestamped name for each pick, so a gallery copy never overwrites the camera
				// file or an earlier copy.
				File copy = new File(Environment.getExternalStorageDirectory(),
						"tiwen_temp" + System.currentTimeMillis() + ".jpg");
				setPhoto(copy, data.getData());
			}
			break;
		default:
			break;
		}
	}

	/** Reads the picked image, writes it as a JPEG to file (the upload) and shows a thumbnail. */
	private void setPhoto(File file, Uri uri) {
		try {
			byte[] bytes = XinWenBaoLiaoActivity.readStream(getContentResolver().openInputStream(uri));
			// A null bitmap means the bytes could not be read as an image, and the form is left
			// unchanged.
			Bitmap full = XinWenBaoLiaoActivity.getPicFromBytes(bytes, null);
			if (full == null) {
				return;
			}
			// Camera shots are already in the file; other sources are written there as JPEG at
			// quality 100.
			if (!Uri.fromFile(file).equals(uri)) {
				FileOutputStream out = new FileOutputStream(file);
				full.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			}
			act.setPic(file);
			act.getUpImagePhoto().setImageBitmap(full);
			act.getUpImageDelete().setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

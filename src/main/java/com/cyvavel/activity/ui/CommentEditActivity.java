/*
 * Collects one comment and hands it back to the caller, trimmed, through the activity result.
 */
package com.cyvavel.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvavel.activity.R;

/**
 * Comment editor opened for a result: "save" returns result 1001 with the text under "content";
 * an empty text is refused.
 */
public class CommentEditActivity extends Activity implements View.OnClickListener {

	private EditText edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_edit_dialog);
		edit = (EditText) findViewById(R.id.edit);
		findViewById(R.id.save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String text = edit.getText().toString().trim();
		// The text is trimmed first, so text made only of spaces counts as empty and the editor
		// stays open.
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("content", text);
		// Callers check for result 1001; backing out instead leaves the cancelled result, and
		// nothing is posted.
		setResult(1001, data);
		finish();
	}
}

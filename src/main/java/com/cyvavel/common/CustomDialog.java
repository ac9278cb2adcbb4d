/*
 * A dialog built from the custom_dialog layout whose two buttons share one click handler. onClick
 * sends the left button to onLeftClick and any other view to onRightClick, and never dismisses the
 * dialog itself.
 */
package com.cyvavel.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvavel.activity.R;

/**
 * Dialog with a title, a message and two buttons whose taps go to an OnOperationListener.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

	public interface OnOperationListener {
		void onLeftClick();

		void onRightClick();
	}

	private TextView title;
	private TextView message;
	private Button left;
	private Button right;
	private OnOperationListener listener;

	public CustomDialog(Context context) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.custom_dialog);
		title = (TextView) findViewById(R.id.dialogTitle);
		message = (TextView) findViewById(R.id.dialogText);
		left = (Button) findViewById(R.id.dialogLeftBtn);
		right = (Button) findViewById(R.id.dialogRightBtn);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	public void setOperationListener(OnOperationListener listener) {
		this.listener = listener;
	}

	@Override
	public void setTitle(int titleId) {
		title.setText(titleId);
	}

	public void setMessage(String text) {
		message.setText(text);
	}

	public void setButtonsText(String leftText, String rightText) {
		left.setText(leftText);
		right.setText(rightText);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps on either button do nothing, and the dialog stays open.
		if (listener == null) {
			return;
		}
		if (v == left) {
			listener.onLeftClick();
		} else {
			listener.onRightClick();
		}
	}
}

/*
 * Builds a titled screen on layout m in onCreate. It registers with App, sets the layout, then
 * asks the subclass for its body and bottom bar and adds them. getCenterView runs inside
 * super.onCreate, so fields a subclass sets later in its own onCreate are still unset there. Back
 * and next each have a button and a wider layout wired to one handler. The device back key also
 * goes to back(), so overriding back() changes all three.
 */
package com.cyvavel.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavel.activity.R;
import com.cyvavel.base.App;

import java.lang.ref.WeakReference;

/**
 * Base of the screens with a title bar (layout m): back button, title, next button, a centre view
 * and an optional bottom bar given by the subclass, and a progress panel.
 */
public abstract class MActivity extends FragmentActivity {

	protected LayoutInflater inflater;
	protected Context mContext;
	protected View btn_back;
	protected View btn_next;

	private WeakReference<Activity> registration;
	private TextView titleView;
	private View progressLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		registration = App.getInstance().addActivity(this);
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.m);
		titleView = (TextView) findViewById(R.id.title);
		btn_back = findViewById(R.id.btn_back);
		btn_next = findViewById(R.id.btn_next);
		progressLayout = findViewById(R.id.progress_layout);
		// Shows the activity's label until a subclass calls setTitle.
		titleView.setText(getTitle());

		View center = getCenterView();
		if (center != null) {
			((FrameLayout) findViewById(R.id.layout_center)).addView(center,
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		View bottom = getBottomView();
		if (bottom != null) {
			((FrameLayout) findViewById(R.id.layout_bottom)).addView(bottom);
		}

		View.OnClickListener backListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		};
		btn_back.setOnClickListener(backListener);
		findViewById(R.id.back_layout).setOnClickListener(backListener);
		View.OnClickListener nextListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		};
		btn_next.setOnClickListener(nextListener);
		findViewById(R.id.next_layout).setOnClickListener(nextListener);
	}

	/** The screen's body, placed under the title bar. */
	protected abstract View getCenterView();

	/** A bar under the body, or null (none by default). */
	protected View getBottomView() {
		return null;
	}

	/** The title bar's back button and the device back key: by default the screen closes. */
	protected void back() {
		finish();
		// The exit animation is set right after finish, so it applies to this close.
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}

	/** The title bar's right-hand button (nothing by default). */
	protected void next() {
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// Null if called before onCreate has found the view; onCreate then shows getTitle()
		// itself.
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		// Goes through the CharSequence version so the bar's view is updated too.
		setTitle(getText(titleId));
	}

	public void hideNextBtn() {
		// INVISIBLE keeps the button's space in the bar, unlike GONE.
		findViewById(R.id.next_layout).setVisibility(View.INVISIBLE);
	}

	public void changeNextImage(int drawableRes) {
		((ImageView) btn_next).setImageResource(drawableRes);
		// Also shows the next layout again, so a hidden button reappears with the new image.
		findViewById(R.id.next_layout).setVisibility(View.VISIBLE);
	}

	public void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	protected void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Returns the handle from onCreate so App drops this screen.
		App.getInstance().removeActivity(registration);
	}
}

/*
 * A horizontal scroll view for the channel tab strip. It only adds setParam, which stores the
 * activity, the screen width, the tab row and the strip's frame; the constructors pass straight
 * through to HorizontalScrollView.
 */
package com.cyvavel.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The scrolling strip of channel tabs (people_newslt_tab). It knows the screen width, the row of
 * tabs and the strip's frame that SlideNavigationView gives it.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private Activity activity;
	private int screenWidth;
	private LinearLayout content;
	private RelativeLayout column;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Until this is called, all four fields stay null or zero.
	 */
	public void setParam(Activity activity, int screenWidth, LinearLayout content, RelativeLayout column) {
		this.activity = activity;
		this.screenWidth = screenWidth;
		this.content = content;
		this.column = column;
	}
}

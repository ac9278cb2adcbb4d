/*
 * A Gallery that moves exactly one item per fling. Once given a parent SlideHorizontalScrollView,
 * it asks that parent not to intercept at each stage of touch handling, so swipes move the gallery
 * rather than the outer scroll view.
 */
package com.cyvavel.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery {
	
	SlideHorizontalScrollView parentScroll;

	public MyGallery(Context context) {
		super(context);

	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	
	public final void setParentScroll(
			SlideHorizontalScrollView paramSlideHorizontalScrollView) {
		this.parentScroll = paramSlideHorizontalScrollView;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		int keyCode;

		// A finger moving right (e2 to the right of e1) goes back one item; anything else goes
		// forward. For example, 300 to 100 moves to the next item, and equal x also counts as
		// forward.
		if (e2.getX() > e1.getX()) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;// 返回上一张
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;// 滑向下一张
		}
		// The simulated key press replaces the velocity-based fling, so fling speed has no effect
		// on how far the gallery moves.
		onKeyDown(keyCode, null);
		return true;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		if (this.parentScroll != null)
			this.parentScroll.requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(paramMotionEvent);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		if (this.parentScroll != null)
			this.parentScroll.requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(paramMotionEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if (this.parentScroll != null)
			this.parentScroll.requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(paramMotionEvent);
	}

}

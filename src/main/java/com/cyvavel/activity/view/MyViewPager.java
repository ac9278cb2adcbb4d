/*
 * A ViewPager that, once given a parent SlideHorizontalScrollView, asks that parent not to
 * intercept touches on dispatch, on interception and on touch handling. Page swipes therefore
 * reach the pager rather than the outer scroll view. With no parent set it behaves as a plain
 * ViewPager.
 */
package com.cyvavel.activity.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

	SlideHorizontalScrollView parentScroll;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MyViewPager(Context paramContext) {
		super(paramContext);
	}

	public final void setParentScroll(
			SlideHorizontalScrollView paramSlideHorizontalScrollView) {
		this.parentScroll = paramSlideHorizontalScrollView;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		// This is repeated on each event because the framework clears the disallow flag when a new
		// down arrives.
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

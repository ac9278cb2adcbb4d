/*
 * Lets a WebView inside a HorizontalScrollView keep its own touch gestures. Once a parent scroll
 * view is set, every touch event the web view dispatches or handles first asks that scroll view
 * not to intercept, so horizontal swipes in the page stay with the web view. With no parent set it
 * behaves as a plain WebView.
 */
package com.cyvavel.activity.mypub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;

public class MyWebView extends WebView {
	
	HorizontalScrollView parentScroll;

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置父滑动视图指针
	 * 
	 * @param paramSlideHorizontalScrollView
	 */
	public final void setParentScroll(
			HorizontalScrollView paramSlideHorizontalScrollView) {
		this.parentScroll = paramSlideHorizontalScrollView;
	}

	/**
	 * 请求父滑动视图不拦截触摸事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		// This is requested again on every event because the framework clears the disallow flag
		// when a new gesture starts with a down.
		if (this.parentScroll != null)
			this.parentScroll.requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(paramMotionEvent);
	}

	/**
	 * 请求父滑动视图不拦截触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if (this.parentScroll != null)
			this.parentScroll.requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(paramMotionEvent);
	}

}

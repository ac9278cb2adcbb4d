/*
 * A LinearLayout that, when its package-visible parentScroll is set, asks that
 * SlideHorizontalScrollView not to intercept touches. It does so on dispatch, on interception and
 * on touch handling, so gestures inside the layout stay with it and its children.
 */
package com.cyvavel.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 把当前父scroll，引入，是为了做拦截
 */
public class MyLinearLayout extends LinearLayout {
    /**
     * This class has no setter for this field; while it is null, the layout behaves as a plain
     * LinearLayout.
     */
    SlideHorizontalScrollView parentScroll;

    //两个参数的构造函数，一定要有XML中才能生效
    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        if (parentScroll != null) {
            parentScroll.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        if (parentScroll != null) {
            parentScroll.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(paramMotionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (parentScroll != null) {
            parentScroll.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(paramMotionEvent);
    }
}

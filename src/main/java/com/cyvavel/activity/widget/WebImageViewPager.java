/*
 * A ViewPager whose touch interception swallows IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown by the base ViewPager logic, so such a failure does not
 * crash the gesture.
 */
package com.cyvavel.activity.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WebImageViewPager extends ViewPager {
    public WebImageViewPager(Context context) {
        super(context);
    }

    public WebImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stays false when the base call throws, so that event is not intercepted and goes on to
        // the child views.
        boolean b = false;


        try {
            b = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {

        } catch (ArrayIndexOutOfBoundsException ex) {

        }

        return b;
    }

}

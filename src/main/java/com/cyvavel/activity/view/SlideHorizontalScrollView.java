/*
 * A horizontal scroll view that snaps to one of three offsets: 0, which shows the left menu view,
 * startX in the middle, and startX + range, which shows the right one. During a drag,
 * onScrollChanged picks the target from position and direction; on release, or on slideTo,
 * scrollToTarget smooth-scrolls there and calls the ScrollCallback. setPageInfo, setListener and
 * attachViews must run before touches or slideTo arrive, as those paths use the page info, the
 * listener and both menu views. The static expanded flag is shared by every instance and reset by
 * each constructor.
 */
package com.cyvavel.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.HorizontalScrollView;

import com.cyvavel.activity.helper.MainHelper;
import com.cyvavel.util.AppUtils;
import com.cyvavel.util.FrameSize;

public class SlideHorizontalScrollView extends HorizontalScrollView {
	
	SlideHorizontalScrollView scroller;
	
	private MainHelper pageInfo;
	
	private View collapsedView;
	
	private View expandedView;
	
	int startX;
	
	int range;
	
	private int scrollX;
	
	private int targetX;
	
	private Context context;
	
	private int swipeDistance; 
	
	private int swipeLength;
	
	private ScrollCallback listener;
	
	public static boolean expanded;
	
	private float lastX = -1;
	
	private float deltaX = 0;

	public SlideHorizontalScrollView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SlideHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public SlideHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	private void init(){
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		scroller = this;
		scroller.setVisibility(View.INVISIBLE);
		expanded = false;
		// Both are pixel sizes converted from dp: swipeDistance is how far past a snap point a
		// drag must go before onScrollChanged switches target, and both values are handed to
		// ScrollLayoutListener in attachViews.
		swipeDistance = AppUtils.dipToPx(context, 90);
		swipeLength = AppUtils.dipToPx(context, 160);
	}

	public final void setPageInfo(MainHelper pageInfo) {
		this.pageInfo = pageInfo;
	}
	
	public final void attachViews(View[] views, View leftMenuView, View rightMenuView){
		collapsedView = leftMenuView;
		expandedView = rightMenuView;
		FrameSize size = new FrameSize(swipeLength, swipeDistance);
		ViewGroup parent = (ViewGroup) scroller.getChildAt(0);
		for(int i=0; i<views.length; i++){
			views[i].setVisibility(View.INVISIBLE);
			parent.addView(views[i]);
		}
		OnGlobalLayoutListener scrollLayoutListenr = new ScrollLayoutListener(this, parent, views, size);
		scroller.getViewTreeObserver().addOnGlobalLayoutListener(scrollLayoutListenr);
	}
	
	/**
	 * Any state other than 0 means the right side. Example: when not expanded, slideTo(0) targets
	 * 0 and slideTo(1) targets startX + range; when expanded, either call returns to startX.
	 */
	public final void slideTo(int state){
		switch (state) {
		case 0:
			if (!expanded) {
				targetX = 0;
				collapsedView.setVisibility(View.VISIBLE);
				expandedView.setVisibility(View.INVISIBLE);
			}else{
				targetX = startX;
			}
			break;
			
		default:
			if (!expanded) {
				targetX = startX + range;
				collapsedView.setVisibility(View.INVISIBLE);
				expandedView.setVisibility(View.VISIBLE);
			}else{
				targetX = startX;
			}
			break;
		}
		scrollToTarget();
	}

	/**
	 * The listener is called right after the smooth scroll starts, not when the animation ends.
	 */
	private void scrollToTarget() {
		if (targetX != startX) {
			expanded = true;
		}else{
			expanded = false;
		}
		scroller.smoothScrollTo(targetX, 0);
		listener.onScrollEnd();
	}
	
	public final void setListener(ScrollCallback listener){
		this.listener = listener;
	}
	
	/**
	 * Returns 100 for the middle offset, 0 when the left side is open and 1 when the right side is
	 * open.
	 */
	public final int getSlideState(){
		if (expanded) {
			if (targetX == 0) {
				return 0;
			}else{
				return 1;
			}
		}else {
			return 100;
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With startX 300, range 300 and swipeDistance 90: dragging left to 210 or less targets 0;
		// dragging right within 90..300 or left within 300..510 targets 300; dragging right within
		// 390..600 targets 600; other moves keep the previous target.
		if (l <= startX - swipeDistance && l < oldl) {
			expandedView.setVisibility(View.INVISIBLE);
			collapsedView.setVisibility(View.VISIBLE);
			targetX = 0;
		}else if((swipeDistance <= l && l <= startX && l > oldl) || (startX <= l && l <= startX + range - swipeDistance && l < oldl)){
			targetX = startX;
		}else if(startX + swipeDistance <= l && l <= startX + range && l > oldl){
			expandedView.setVisibility(View.VISIBLE);
			collapsedView.setVisibility(View.INVISIBLE);
			targetX = startX + range;
		}
		scrollX = l;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean bl = false;
		int x = (int) ev.getRawX();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = (int) ev.getRawX();
		}
		if (MotionEvent.ACTION_MOVE == ev.getAction()) {
	        int currentX = (int) ev.getX();
	        deltaX = currentX - lastX;//滑动距离
	        lastX = currentX;
	    }
		if ("Home".equals(pageInfo.getPageType())) {
			if ((scrollX == 0 && x < startX)||(scrollX==startX&&x>swipeDistance&&x<range)||(scrollX==startX+range&&x>swipeDistance)) {
				return false;
			}
		}else{
			System.out.println("last:"+deltaX+"  x:"+lastX);
			if (scrollX == 0 && x < startX || (scrollX == startX && ((x<range+swipeDistance&&(deltaX<=0||deltaX>lastX))||x>swipeDistance)) || (scrollX == startX + range && x > swipeDistance)) {
				return false;
			}
		}
		// ACTION_UP snaps to the target and returns false without passing the event to super;
		// every other action reaches the scroll view.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			if (true) {
				scrollToTarget();
			}
			break;
		default:
			bl = super.onTouchEvent(ev);
			break;
		}
		return bl;
	}
	
}

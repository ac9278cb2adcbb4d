/*
 * A horizontal strip of tabs, one per ViewPager page, built inside a single horizontal
 * LinearLayout from a TabAdapter. The tabs are built once both the pager and the adapter are set,
 * in either order. selectTab marks one tab selected and smoothly scrolls it to the middle, and
 * onLayout re-centres the pager's current tab after a layout change. Once a parent
 * SlideHorizontalScrollView is set, touches ask it not to intercept, so the strip can scroll on
 * its own.
 */
package com.cyvavel.activity.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cyvavel.activity.adapter.TabAdapter;

import java.util.ArrayList;

/**
 * 水平滑动TabView
 * 顶部栏目滚动条
 *
 */
public class ScrollableTabView extends HorizontalScrollView {
    /**
     * 页面滑动视图
     */
    ViewPager viewPager = null;

    /**
     * Tab项适配器
     */
    private TabAdapter tabAdapter = null;
    /**
     * Mirrors the views added to tabContainer; it is cleared and refilled together with it.
     */
    private final ArrayList tabViews = new ArrayList();
    private final LinearLayout tabContainer;

    private SlideHorizontalScrollView parentScroll;

    /**
     * 默认属性构造函数
     * @param context
     */
    public ScrollableTabView(Context context){
        this(context, null);
    }

    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public ScrollableTabView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * 构造函数，defStyle未使用
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ScrollableTabView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed on to the superclass.
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);

        //LayoutParams传入，可正常初始化
        tabContainer = new LinearLayout(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and orientation 0 is horizontal.
        tabContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        tabContainer.setOrientation(0);

        addView(tabContainer);
    }

    /**
     * Populate the tabs
     */
    private void populateTabs() {
        //仅当ViewPager页数与Tab数一致时才更新tabs
        if (viewPager.getAdapter().getCount() == tabAdapter.getCount()) {
            // This point is reached only when the pager's adapter, which must already be set,
            // reports the same count as the tab adapter; otherwise the existing tabs stay as they
            // are.
            tabContainer.removeAllViews();
            tabViews.clear();

            if (tabAdapter != null) {
                int j = viewPager.getAdapter().getCount();

                for (int i = 0; i < j; i++) {
                    // Each tab gets a TabClickListener that holds this view and the tab's index.
                    View childView = tabAdapter.getView(i);
                    tabContainer.addView(childView);
                    childView.setFocusable(true);
                    tabViews.add(childView);

                    // 给滑动窗口绑定点击监听器，用于定位viewPager
                    childView.setOnClickListener(new TabClickListener(this, i));
                }

                //选中当前页对应的Tab
                if (viewPager.getAdapter().getCount() != 0){
                    // This happens only when there is at least one page, since selectTab reads the
                    // child at the pager's current item.
                    selectTab(viewPager.getCurrentItem());
                }
                return;
            }
        }
    }

    /**
     * 屏幕居中选择Tab
     * @param position
     */
    public final void selectTab(int position) {
        int i = 0;
        // j walks every tab and i advances in step with it, so only the tab at position ends up
        // selected.
        for (int j = 0; ; j++) {
            if (j >= tabContainer.getChildCount()) {
                View localView = tabContainer.getChildAt(position);
                int k = localView.getMeasuredWidth();
                // The scroll puts the tab's centre at the view's centre. For example, a tab at
                // left 300 with width 100 in a 400-wide view gives 300 - 200 + 50 = 150. position
                // must index an existing tab, or getChildAt returns null.
                smoothScrollTo(localView.getLeft() - getWidth() / 2 + k / 2,getScrollY());
                return;
            }
            //表示着和当前中间的那个不相等的，都是不高亮的
            if (i == position){
                tabContainer.getChildAt(j).setSelected(true);
            } else{
                tabContainer.getChildAt(j).setSelected(false);
            }
            i += 1;
        }
    }

    /**
     * 设置ViewPager
     * @param viewPager
     */
    public final void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Either setter may be called last; the tabs are built by whichever call finds both set.
        if ((viewPager != null) && (this.tabAdapter != null)){
            populateTabs();
        }
    }

    /**
     * 设置tab适配器
     * @param tabAdapter
     */
    public final void setTabAdapter(TabAdapter tabAdapter) {
        this.tabAdapter = tabAdapter;
        if ((viewPager != null) && (this.tabAdapter != null)){
            populateTabs();
        }
    }
    /**
     * 设置父视图滚动条
     * @param scroll
     */
    public final void setParentScroll(SlideHorizontalScrollView scroll) {
        this.parentScroll = scroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        // This is re-sent on each event because the framework clears the flag on a new down.
        if (this.parentScroll != null){
            this.parentScroll.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        if (this.parentScroll != null){
            this.parentScroll.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(paramMotionEvent);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 处理完布局，并根据当前ViewPager居中当前Tab
        if ((changed) && (viewPager != null) && (viewPager.getCurrentItem() < tabContainer.getChildCount())){
            // Tab positions and widths are only known after layout, so centring is redone when the
            // layout changed. The bounds check skips it until enough tabs exist.
            selectTab(viewPager.getCurrentItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (this.parentScroll != null){
            this.parentScroll.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(paramMotionEvent);
    }
}

/*
 * A GridView whose items can be dragged to a new position after a long press. dispatchTouchEvent
 * watches every event. A down on an item records its position, offsets and a snapshot, and posts
 * LongPressRunnable with an 800 ms delay; a move outside that item, or an up or cancel, removes
 * it. When the runnable fires, it sets dragging and adds the snapshot as a translucent overlay
 * window. onTouchEvent then moves the overlay with the finger and calls updateDragPosition, which
 * reports each new slot to the DragListener and hides that slot's child. An up or cancel removes
 * the overlay and ends the drag.
 */
package com.cyvavel.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyvavel.activity.SwapListener;

import java.lang.reflect.Field;

/**
 * 拖拽GridView
 * <p>
 * 长按Item后可自由拖拽，改变Item顺序
 */
public class DragGridView extends GridView {
    /**
     * 长按变为可拖放的延迟时间
     */
    private long longPressDelay = 800;

    /**
     * 上次触控点
     */
    int downX, downY;

    /**
     * 是否在拖动
     */
    boolean dragging = false;

    /**
     * 当前触控点
     */
    int moveX, moveY;

    // 拖放Marker实体
    WindowManager windowManager;
    /**
     * Kept for the whole drag, so each move only updates x and y before calling updateViewLayout.
     */
    WindowManager.LayoutParams windowParams;
    ImageView dragImageView;

    /**
     * A snapshot of the pressed item, taken on each down on an item; LongPressRunnable shows it
     * when the long press fires.
     */
    Bitmap dragBitmap;
    /**
     * GridView的Item的顶部到按下处的偏移量是itemOffsetY像素
     */
    int itemOffsetY;
    /**
     * GridView的Item的左边到按下处的偏移量是itemOffsetX像素
     */
    int itemOffsetX;
    /**
     * rawOffsetX and rawOffsetY are the grid's position on screen, found on the down as raw minus
     * view-local coordinates; for example, raw 150 at local 130 gives 20.
     */
    int rawOffsetX;
    int rawOffsetY;
    /**
     * GridView的上边缘
     */
    int topEdge;
    /**
     * GridView的下边缘
     */
    int bottomEdge;
    /**
     * 长按点的ItemView
     */
    View dragItemView = null;

    /**
     * 状态栏高度
     */
    int statusBarHeight;
    /**
     * 拖拽位置
     */
    private int dragPosition;

    /**
     * 用于拖动的UI线程
     */
    Handler handler = new Handler();

    /**
     * 长按判定，到时后开始拖拽
     */
    private Runnable longPressRunnable = new LongPressRunnable(this);

    /**
     * Posted to the handler after every drag move in onTouchEvent.
     */
    Runnable dragRunnable = new DragRunnable(this);

    /**
     * 拖拽位置变化监听器
     */
    private DragListener dragListener;

    /**
     * 监听器
     */
    SwapListener swapListener;

    /**
     * 必须通过Context实例化
     *
     * @param paramContext
     */
    public DragGridView(Context paramContext) {
        this(paramContext, null);
    }

    public DragGridView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public DragGridView(Context paramContext, AttributeSet paramAttributeSet,
                        int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        // "window" is Context.WINDOW_SERVICE, and the overlay is added through this manager.
        this.windowManager = ((WindowManager) paramContext
                .getSystemService("window"));
        // Computed once here, which requires the context to be an Activity.
        this.statusBarHeight = getStatusBarHeight(paramContext);
    }

    /**
     * 获得状态栏高度
     *
     * @param paramContext
     * @return
     */
    private static int getStatusBarHeight(Context paramContext) {
        Class<?> localClass;
        Object localObject;
        Field localField;
        Rect localRect = new Rect();
        ((Activity) paramContext).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(localRect);
        // The visible display frame's top is taken as the status bar height.
        int i = localRect.top;
        // When that top is 0, the height is looked up by reflection instead: the field yields a
        // dimension resource id, which is then resolved to pixels. Any failure is printed, and i
        // stays at whatever it last held, 0 if the lookup failed before the field was read.
        if (i == 0)
            try {
                localClass = Class.forName("com.android.internal.R$dimen");
                localObject = localClass.newInstance();
                localField = localClass.getField("status_bar_height");
                i = Integer.parseInt(localField.get(localObject).toString());
                i = paramContext.getResources().getDimensionPixelSize(i);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        return i;
    }

    /**
     * 交换并更换
     *
     * @param paramInt1
     * @param paramInt2
     */
    final void updateDragPosition(int paramInt1, int paramInt2) {
        // The same slot as before is ignored, so the listener hears each change only once. For
        // example, dragging from slot 2 over slot 5 reports (2, 5), hides child 5, shows child 2
        // and makes 5 current; moving on to 6 then reports (5, 6). Children are indexed from the
        // first visible position, so both slots must be on screen.
        int i = pointToPosition(paramInt1, paramInt2);
        // -1表示该位置没有Item，0是第一个，依次递增
        if ((i != this.dragPosition) && (i != -1)) {
            // 通知外部更换数据位置
            if (this.dragListener != null) {
                this.dragListener.onDragPositionChanged(this.dragPosition, i);
            }
            // 隐藏当前拖放位置的View
            getChildAt(i - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
            // 显示原来拖放位置的View
            getChildAt(this.dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
            // 修改当前拖放位置
            this.dragPosition = i;
        }
    }

    /**
     * 标记为拖动中
     *
     * @param view
     */
    static void startDragging(DragGridView view) {
        view.dragging = true;
    }

    /**
     * 在窗口中显示被拖拽Item的截图
     *
     * @param view
     * @param bitmap
     * @param x
     * @param y
     */
    static void createDragImage(DragGridView view, Bitmap bitmap, int x, int y) {
        view.windowParams = new WindowManager.LayoutParams();
        // -3 is PixelFormat.TRANSLUCENT and 51 is TOP|LEFT, so x and y are offsets from the
        // top-left corner.
        view.windowParams.format = -3;
        view.windowParams.gravity = 51;
        // x is the touch x minus the offset into the item plus the grid's screen x, which is the
        // item's left edge on screen. For example, an item at left 100, a touch at 130 and a grid
        // at 20 give 130 - 30 + 20 = 120. y does the same and also subtracts the status bar
        // height.
        view.windowParams.x = x - view.itemOffsetX + view.rawOffsetX;
        view.windowParams.y = y - view.itemOffsetY + view.rawOffsetY - view.statusBarHeight;
        // The overlay is 55% opaque and sized to the bitmap.
        view.windowParams.alpha = 0.55F;
        view.windowParams.width = -2;
        view.windowParams.height = -2;
        // 24 is FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCHABLE, so the overlay takes neither focus nor
        // touches, and events keep reaching the grid.
        view.windowParams.flags = 24;
        view.dragImageView = new ImageView(view.getContext());
        view.dragImageView.setImageBitmap(bitmap);
        // The snapshot appears once it is added, and it stays until onTouchEvent removes it on an
        // up or cancel.
        view.windowManager.addView(view.dragImageView, view.windowParams);
    }

    /**
     * 设置数据交换器
     *
     * @param paramSwapListener
     */
    public final void setSwapListener(SwapListener paramSwapListener) {
        this.swapListener = paramSwapListener;
    }

    /**
     * 设置拖拽监听器
     *
     * @param paramDragListener
     */
    public final void setDragListener(DragListener paramDragListener) {
        this.dragListener = paramDragListener;
    }

    /**
     * Touch事件只负责触发Handler，其余所有事件则是由各个Runnable实现
     *
     * @param paramMotionEvent
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下事件触发Handler，飞快啊的触碰的话，动画因为这个handler，需要0.8秒
                this.handler.postDelayed(longPressRunnable,
                        longPressDelay);// 延迟判断是否启动长按服务
                // 记录触控点
                this.downX = ((int) paramMotionEvent.getX());
                this.downY = ((int) paramMotionEvent.getY());
                // 记录拖动位置
                this.dragPosition = pointToPosition(this.downX, this.downY);
                // 未按在任何Item上
                if (this.dragPosition == -1) {
                    // Not on an item: the long press has already been posted, but nothing else is
                    // recorded for this gesture.
                    return super.dispatchTouchEvent(paramMotionEvent);
                }

                // 记录View
                this.dragItemView = getChildAt(this.dragPosition - getFirstVisiblePosition());
                // 记录View的顶部到按下的偏移量
                this.itemOffsetY = (this.downY - this.dragItemView.getTop());
                // 记录View的左边到按下的偏移量
                this.itemOffsetX = (this.downX - this.dragItemView.getLeft());
                // 记录窗口的顶部到按下的偏移量
                this.rawOffsetY = (int) (paramMotionEvent.getRawY() - this.downY);
                // 记录窗口的左边到按下的偏移量
                this.rawOffsetX = (int) (paramMotionEvent.getRawX() - this.downX);
                // 记录上边沿
                this.topEdge = (getHeight() / 4);
                // 记录下边沿
                this.bottomEdge = (3 * getHeight() / 4);
                // 创建拖动Item截图
                this.dragItemView.setDrawingCacheEnabled(true);
                // The snapshot is taken from the item's drawing cache before that cache is
                // destroyed.
                this.dragBitmap = Bitmap.createBitmap(this.dragItemView.getDrawingCache());
                this.dragItemView.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 取消延迟服务
                this.handler.removeCallbacks(this.longPressRunnable);
                // This drops any pending long press before it fires. If it has already fired, the
                // event still reaches onTouchEvent through super, which removes the overlay.
                this.handler.removeCallbacks(this.dragRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动则取消长按服务
                int i = (int) paramMotionEvent.getX();
                int j = (int) paramMotionEvent.getY();
                // 取消动画需要满足条件：
                // 1，在 itemView里 2，当前手指所在位置在 windows内
                View localView = this.dragItemView;
                // With no item recorded there is nothing to drag, so the long press is dropped.
                if (localView == null) {
                    this.handler.removeCallbacks(this.longPressRunnable);
                    break;
                }

                int m = localView.getLeft();
                int n = localView.getTop();
                // The bounds are inclusive; for example, an item at left 100 with width 80 keeps
                // the long press for x from 100 to 180.
                boolean bool = (i >= m)
                        && (i <= m + localView.getWidth()) && (j >= n)
                        && (j <= n + localView.getHeight());
                if (!bool)
                    this.handler.removeCallbacks(this.longPressRunnable);
                break;
            default:
                break;
        }

        // Every event still reaches GridView, so it scrolls and clicks normally until the drag
        // starts.
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    /**
     * 拖拽中移动截图并交换位置
     *
     * @param paramMotionEvent
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // 如果是在拖动中
        if (this.dragging && (this.dragImageView != null)) {
            switch (paramMotionEvent.getAction()) {
                // While dragging, down is swallowed without cleanup; up and cancel remove the
                // overlay.
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // 显示当前拖放位置的View
                    View childView = getChildAt(this.dragPosition - getFirstVisiblePosition());
                    if (childView != null) {
                        childView.setVisibility(View.VISIBLE);
                    }
                    // 移除拖拽截图
                    if (this.dragImageView != null) {
                        this.windowManager.removeView(this.dragImageView);
                        this.dragImageView = null;
                    }
                    this.dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 记录当前触控点
                    this.moveX = ((int) paramMotionEvent.getX());
                    this.moveY = ((int) paramMotionEvent.getY());
                    int x = this.moveX;
                    int y = this.moveY;
                    // This uses the same placement formula as createDragImage, applied to the
                    // current point.
                    this.windowParams.x = (x - this.itemOffsetX + this.rawOffsetX);
                    // 减去状态栏高度
                    this.windowParams.y = (y - this.itemOffsetY + this.rawOffsetY - this.statusBarHeight);
                    // 移动拖拽截图
                    this.windowManager.updateViewLayout(this.dragImageView, this.windowParams);

                    // 更新GridView的拖拽位置
                    updateDragPosition(x,y);
                    this.handler.post(dragRunnable);
                    break;
            }

        } else {
            // Not dragging, or the overlay has not been added yet, so GridView handles the event
            // normally.
            return super.onTouchEvent(paramMotionEvent);
        }

        // 拖拽中消费事件
        return true;
    }
}

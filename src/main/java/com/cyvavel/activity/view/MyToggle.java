/*
 * A switch drawn from an off background, an on background and a thumb bitmap, which handles its
 * own touches. While pressed, the thumb follows the finger's x and the background flips at half
 * the on-bitmap's width. On release the same half-width test sets checked, and the thumb is then
 * drawn at onRect or offRect. Size, drawing and touch all depend on onBitmap: while it is null,
 * the view draws nothing, measures as a plain View and ignores touches.
 */
package com.cyvavel.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自定义切换器
 */
public class MyToggle extends View implements View.OnTouchListener {

    private boolean checked;

    private boolean lastChecked = false;

    //关闭状态背景图
    private Bitmap offBitmap;

    //关闭状态滑块位置
    private Rect offRect;

    //打开状态背景图
    private Bitmap onBitmap;

    //打开状态滑块位置
    private Rect onRect;

    private boolean pressed;

    private float currentX;

    private float downX;

    private boolean hasListener;

    //滑块图片
    private Bitmap thumbBitmap;

    //监听器
    private ToggleListener listener;

    //两个参数的构造函数
    public MyToggle(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        // Because the view registers itself as its own touch listener, onTouch sees events before
        // View's own onTouchEvent, and returning true there keeps them from reaching it.
        this.setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        // Without bitmaps there is nothing to draw.
        if (onBitmap == null) {
            return;
        }

        Matrix localMatrix = new Matrix();
        Paint localPaint = new Paint();

        //绘制背景
        if (this.currentX < onBitmap.getWidth() / 2) {
            paramCanvas.drawBitmap(this.offBitmap, localMatrix, localPaint);
        } else {
            paramCanvas.drawBitmap(this.onBitmap, localMatrix, localPaint);
        }

        //绘制可滑动
        int i = 0;
        if (this.pressed)
            //按下了
            if (this.currentX > onBitmap.getWidth()) {
                // Past the right edge the thumb is pinned to the end; otherwise it is centred on
                // the finger.
                i = onBitmap.getWidth() - thumbBitmap.getWidth();
            } else {
                i = (int) (this.currentX - thumbBitmap.getWidth() / 2);
            }
        //没有按下
        else if (this.checked) {
            i = onRect.left;
        } else {
            i = this.offRect.left;
        }

        // The thumb is clamped to the range 0 to (on width - thumb width). For example, an on
        // width of 80 and a thumb of 30 give 0 to 50, so currentX 10 gives -5 and is drawn at 0,
        // while currentX 60 gives 45.
        if (i < 0){
            i = 0;
        } else if (i > onBitmap.getWidth() - thumbBitmap.getWidth()){
            i = onBitmap.getWidth() - thumbBitmap.getWidth();
        }
        paramCanvas.drawBitmap(thumbBitmap, i, 0.0F, localPaint);
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        // The size is fixed to the on-bitmap, so the given measure specs are ignored; without
        // bitmaps it is measured as a plain view.
        if (onBitmap == null) {
            super.onMeasure(paramInt1, paramInt2);
            return;
        }
        setMeasuredDimension(onBitmap.getWidth(), onBitmap.getHeight());
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (onBitmap == null) {
            return false;
        }
        //判断触控是否范围
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down to the right of or below the bitmap returns false, so the rest of that
                // gesture is not delivered here.
                if ((paramMotionEvent.getX() > onBitmap.getWidth()) || (paramMotionEvent.getY() > onBitmap.getHeight())) {
                    return false;
                }
                downX = paramMotionEvent.getX();
                currentX = downX;
                pressed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = paramMotionEvent.getX();
                break;
            //松开
            case MotionEvent.ACTION_UP:
                pressed = false;
                // This uses the same half-width rule as the background in onDraw, so the state
                // after release matches the background last shown.
                if (currentX < onBitmap.getWidth() / 2) {
                    checked = false;
                } else {
                    checked = true;
                }

                //当前状态与上次状态不一致时，记录新状态
                if ((this.hasListener) && (this.checked != this.lastChecked)) {
                    lastChecked = checked;
                    ToggleListener currentListener = this.listener;
                    boolean currentChecked = this.checked;
                }
                break;
        }

        //重绘
        invalidate();
        return true;
    }
}

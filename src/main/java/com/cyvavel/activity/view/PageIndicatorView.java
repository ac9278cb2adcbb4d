/*
 * Draws a row of page dots, each a 7x7 bitmap, spaced 17 px apart, with the current page using a
 * different drawable. setPageCount redraws and switches to right alignment. setCurrentPage redraws
 * only for a new, in-range index.
 */
package com.cyvavel.activity.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cyvavel.activity.R;

/**
 * 状态指示器View
 * 表现形式为"○ ● ○"
 */
public class PageIndicatorView extends View {
    // 当前页索引
    private int currentIndex = -1;

    // 总数
    private int pageCount = 0;

    /**
     * 当前排列方式和位置
     * 0：横向，默认，居中
     * 1：横向，右对齐
     */
    private int layoutMode = 0;

    /**
     * 构造函数
     *
     * @param context
     */
    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * 设置分页数
     *
     * @param pageCount
     */
    public final void setPageCount(int pageCount) {
        // Setting any page count here switches from the centred default to right alignment.
        layoutMode = 1;
        this.pageCount = pageCount;
        // 当前页超出总数时修正
        if (this.currentIndex >= this.pageCount) {
            // For example, shrinking to 3 pages with index 5 moves the index to 2. A count of 0
            // gives -1, which highlights no dot.
            this.currentIndex = (-1 + this.pageCount);
        }
        invalidate();
    }

    /**
     * 设置当前页
     *
     * @param currentIndex
     */
    public final void setCurrentPage(int currentIndex) {
        // Out-of-range or unchanged indexes are ignored, with no redraw.
        if ((currentIndex < this.pageCount) && (currentIndex >= 0) && (this.currentIndex != currentIndex)) {
            this.currentIndex = currentIndex;
            invalidate();
        }
    }

    /**
     * 绘制View
     *
     * @param paramCanvas
     */
    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        // 创建画笔
        Paint localPaint2 = new Paint(3);
        // 带填充
        localPaint2.setStyle(Paint.Style.FILL);
        // 黑色
        localPaint2.setColor(Color.BLACK);

        Rect localRect1 = new Rect();
        getDrawingRect(localRect1);
        int i = 0;
        // When centred, the row is 7 px per dot plus 10 px between dots; for example, 5 dots in
        // 200 px take 75 px and start at 62. When right-aligned, 17 px are reserved per dot, so 5
        // dots start at 115 and the last one ends at 190, leaving a 10 px margin.
        if (layoutMode == 0){
            // 居中
            i = (localRect1.width() - (7 * pageCount + 10 * (-1 + pageCount))) / 2;
        } else{
            // 靠右的
            i = localRect1.width() - 17 * pageCount;
        }

        // This centres the 7 px dots vertically; for example, a height of 20 gives a top of 6.
        int j = (localRect1.height() - 7) / 2;
        // 绘制所有的指示点
        for (int k = 0; k < this.pageCount; ++k) {
            // 默认为普通指示点
            int resourceId = R.drawable.nav_page_indicator_common;

            //如果是当前页，则替换为当前页指示点
            if (k == this.currentIndex) {
                resourceId = R.drawable.nav_page_indicator_current;
            }
            // 计算绘制区域
            Rect localRect2 = new Rect();
            // Each dot's bitmap is decoded from resources on every draw and scaled into this rect.
            localRect2.left = i;
            localRect2.top = j;
            localRect2.right = (i + 7);
            localRect2.bottom = (j + 7);
            // 绘制指示点
            paramCanvas.drawBitmap(BitmapFactory.decodeResource(getResources(), resourceId), null, localRect2, localPaint2);
            i += 17;
        }
    }
}

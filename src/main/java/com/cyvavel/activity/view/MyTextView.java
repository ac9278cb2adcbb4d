/*
 * Draws a one-pixel grey border over a TextView after its normal content has been drawn.
 */
package com.cyvavel.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 给TextView加上一个边框
 */
public class MyTextView extends TextView {

    //构造函数
    public MyTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    //重写父类的绘制画笔，这里是画了一个边框
    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        Paint localPaint1 = new Paint();
        localPaint1.setColor(Color.GRAY);
        // The lines end at width-1 and height-1, so the right and bottom edges fall on the last
        // pixel inside the view; for example, a width of 100 puts the right edge at x=99.
        paramCanvas.drawLine(0.0F, 0.0F, -1 + getWidth(), 0.0F, localPaint1);
        paramCanvas.drawLine(0.0F, 0.0F, 0.0F, -1 + getHeight(), localPaint1);
        paramCanvas.drawLine(-1 + getWidth(), 0.0F, -1 + getWidth(), -1 + getHeight(), localPaint1);
        paramCanvas.drawLine(0.0F, -1 + getHeight(), -1 + getWidth(), -1 + getHeight(), localPaint1);
    }
}

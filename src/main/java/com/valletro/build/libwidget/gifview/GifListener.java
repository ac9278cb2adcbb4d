/*
 * A callback with gifEnd(int) and frameCount(int), plus three int mode constants valued 1 to 3.
 */
package com.valletro.build.libwidget.gifview;

public interface GifListener {

    static final int LOOP_ONLY = 1;

    static final int FRAME_COUNT_ONLY = 2;

    static final int LOOP_AND_FRAME_COUNT = 3;

    void gifEnd(int loop);

    void frameCount(int frame);
}

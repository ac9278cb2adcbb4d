/*
 * An Activity that implements GifListener with empty gifEnd and frameCount handlers.
 */
package com.valletro.build.libwidget.gifview;

import android.app.Activity;

public class GifDemoActivity extends Activity implements GifListener {

    @Override
    public void gifEnd(int loop) {

    }

    @Override
    public void frameCount(int frame) {

    }
}

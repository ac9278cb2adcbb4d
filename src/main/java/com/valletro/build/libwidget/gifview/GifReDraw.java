/*
 * A single-method callback whose reDraw returns an int to its caller.
 */
package com.valletro.build.libwidget.gifview;

public interface GifReDraw {
	int reDraw();
}

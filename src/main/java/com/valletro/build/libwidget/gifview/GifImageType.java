package com.valletro.build.libwidget.gifview;

public enum  GifImageType {
	/**
	 * nativeInt holds the number given in parentheses, 0 to 2, in declaration order.
	 */
	WAIT_FINISH(0), // Wait until the decoding is completed
	SYNC_DECODER(1), // Decoding while displaying
	COVER(2); // draw no image until one frame has been decoded

	final int nativeInt;

	GifImageType(int ni) {
	  nativeInt = ni;
	}
}

/*
 * Declares a callback with two methods that receive a loaded Bitmap: one returns a boolean and the
 * other returns nothing.
 */
package com.cyvavel.imageloader;

import android.graphics.Bitmap;

/**
 *  抽象的图片Loder回调函数
 * @ClassName: ImageLoaderCallback
 */
public abstract interface ImageLoaderCallback {

	public abstract boolean handleImageLoaded(Bitmap bitmap);
	
	public abstract void sendLoadedMessage(Bitmap bitmap);
	
}

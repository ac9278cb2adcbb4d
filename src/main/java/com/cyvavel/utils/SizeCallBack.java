/*
 * Callback through which a listener receives a view's position, width and height, with the height
 * passed as an int array.
 */
package com.cyvavel.utils;

/**
 * 获取view的高度回调
 *	
 *
 */
public interface SizeCallBack {
	public void getViewSize(int left, int top, int widht, int[] height);
}

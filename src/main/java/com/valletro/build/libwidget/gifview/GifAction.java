/*
 * Declares RETURN_ result codes and a callback pair: parseReturn(int) and loopEnd().
 */
package com.valletro.build.libwidget.gifview;

public interface GifAction {
	//定义操作类型
	int RETURN_FIRST = 1;
	int RETURN_FINISH = 2; //完成
	int RETURN_CACHE_FINISH = 3; //缓存完成
	int RETURN_ERROR = 4; //返回错误

	void parseReturn(int result);

	void loopEnd();
}

package com.cyvavel.controller;

import java.util.Map;

/**
 * Callback for action results; onFail reports an integer error id, not an exception.
 */
public interface IResultListener{
	void onStart();
	/**
	 * 返回结果数据
	 * @param resultMap
	 */
	void onFinish(Map<String, Object> resultMap);
	/**
	 * 返回异常
	 * @param errorId
	 */
	void onFail(int errorId);
	
}

/*
 * Base for the actions run by ActionController. The public execute passes its context, parameters
 * and listener unchanged to the subclass's executePrivate.
 */
package com.cyvavel.controller;

import android.content.Context;

import java.util.Map;

/**
 *抽象类
 * 
 * 
 */


public abstract class BaseAction {
	/**
	 * 事件执行入口
	 * 
	 * @param context
	 * @param paramMap
	 *            业务参数
	 * @param iNetResponse
	 *            业务结果回调
	 */
	public void execute(Context context, Map<String, Object> paramMap, IResultListener iNetResponse) {
		executePrivate(context, paramMap, iNetResponse);
	}

	public abstract void executePrivate(Context context, Map<String, Object> paramMap, IResultListener iNetResponse);

	public abstract void onExecute(Context context, Map<String, Object> paramMap, IResultListener iNetResponse);
}

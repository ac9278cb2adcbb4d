/*
 * Database-backed actions: executePrivate first calls DBConnectManager.initDBConnector with the
 * caller's context, then passes the same arguments to onExecute.
 */
package com.cyvavel.action.db;

import android.content.Context;

import com.cyvavel.controller.BaseAction;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.db.DBConnectManager;

import java.util.Map;

public abstract class BaseDBAction extends BaseAction{

	/**
	 * 初始化数据库连接后执行Action，执行过程中出错时忽略异常
	 * @param params 参数
	 * @param resultListener 回调
	 */
	@Override
	public void executePrivate(Context context,Map<String, Object> params, IResultListener resultListener) {
		try {
			// This call must stay ahead of onExecute. If it throws, onExecute is skipped and the
			// listener is never called.
			DBConnectManager.initDBConnector(context);
			onExecute(context,params, resultListener);
		} catch (Exception e) {
			
		}
	}
}

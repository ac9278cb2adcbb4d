/*
 * Every web action runs through this check: executePrivate calls the subclass's onExecute only
 * when CommonUtils reports a network connection, and otherwise reports
 * ActionConstants.SHOW_NETWORK_ERROR to the listener without calling onExecute.
 */
package com.cyvavel.action.web;

import android.content.Context;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.BaseAction;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.utils.CommonUtils;

import java.util.Map;

/**
 * 关于web的基类
 */
public abstract class BaseWebAction extends BaseAction {

	@Override
	public void executePrivate(Context context, Map<String, Object> params, IResultListener resultListener) {
		try {
			if (CommonUtils.isNetworkConnected()) {
				onExecute(context, params, resultListener);
			} else {
				resultListener.onFail(ActionConstants.SHOW_NETWORK_ERROR);
			}
		} catch (Exception e) {

		}
	}



}

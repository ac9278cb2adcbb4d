/*
 * File-backed actions: executePrivate hands its arguments directly to onExecute, with no
 * connection setup first as in the database base.
 */
package com.cyvavel.action.file;

import android.content.Context;

import com.cyvavel.controller.BaseAction;
import com.cyvavel.controller.IResultListener;

import java.util.Map;

public abstract class BaseFileAction extends BaseAction {
	
	@Override
	public void executePrivate(Context context,Map<String, Object> parameMap, IResultListener resultListener) {
		try {
			onExecute(context,parameMap, resultListener);
		} catch (Exception e) {
			
		}
		
	}
	
	
}

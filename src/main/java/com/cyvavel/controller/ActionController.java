/*
 * Runs a BaseAction subclass chosen by class, creating one instance per class on first use and
 * reusing it afterwards. Database, network and file calls each have their own static cache. So one
 * class posted through two of these methods gets two separate instances. Each post method looks
 * the class up by its fully qualified name. If no instance is cached, it creates one and stores
 * it. It then calls execute and returns the instance.
 */
package com.cyvavel.controller;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * action控制器
 * 
 * 
 */
public class ActionController {

	/**
	 * Keyed by Class.getName(); nothing in this class removes entries, so cached actions stay for
	 * the life of the class.
	 */
	private static Map<String, BaseAction> actionDBMap = new HashMap<String, BaseAction>();
	private static Map<String, BaseAction> actionNetMap = new HashMap<String, BaseAction>();
	private static Map<String, BaseAction> actionFileMap = new HashMap<String, BaseAction>();

	public static BaseAction postDB(Context context, Class<? extends BaseAction> mClass, Map<String, Object> paramMap, IResultListener resultListener) {

		BaseAction action = null;
		String asynClassName = mClass.getName();
		action = actionDBMap.get(asynClassName);
		if (action == null) {

			try {
				// Class.newInstance needs an accessible no-argument constructor on the action
				// class.
				action = mClass.newInstance();
			} catch (IllegalAccessException e) {

			} catch (InstantiationException e) {

			}

			actionDBMap.put(asynClassName, action);
		}

		// The same cached instance serves every call, so any state it keeps carries over between
		// calls.
		action.execute(context, paramMap, resultListener);
		return action;
	}

	public static BaseAction postWeb(Context context, Class<? extends BaseAction> mClass, Map<String, Object> paramMap, IResultListener resultListener) {

		BaseAction action = null;
		String asynClassName = mClass.getName();
		action = actionNetMap.get(asynClassName);
		if (action == null) {

			try {
				action = mClass.newInstance();
			} catch (IllegalAccessException e) {

			} catch (InstantiationException e) {

			}

			actionNetMap.put(asynClassName, action);
		}

		action.execute(context, paramMap, resultListener);
		return action;
	}

	public static BaseAction postFile(Context context, Class<? extends BaseAction> mClass, Map<String, Object> paramMap, IResultListener resultListener) {
		BaseAction action = null;
		String asynClassName = mClass.getName();
		action = actionFileMap.get(asynClassName);
		if (action == null) {

			try {
				action = mClass.newInstance();
			} catch (IllegalAccessException e) {

			} catch (InstantiationException e) {

			}

			actionFileMap.put(asynClassName, action);
		}

		action.execute(context, paramMap, resultListener);
		return action;
	}

}

/*
 * Abstract holder for the state shared by the list loaders. Each subclass sets these fields and
 * fills the fragment in getData.
 */
package com.cyvavel.activity.controller;

import com.cyvavel.activity.fragment.BaseListFragment;

/**
 * Base of the three loaders of a list page (cached file, refresh, more): the page they fill and
 * the directory, key and page number of the request.
 */
public abstract class BaseListController {

	protected BaseListFragment fragment;
	protected String pDir;
	protected String key;
	/**
	 * Page number of the request.
	 */
	protected int pageNo;

	public abstract void getData();
}

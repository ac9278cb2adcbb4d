/*
 * Callback through which a finished job's tag and result are delivered.
 */
package com.cyvavel.http;

public interface IBindData {

	/**
	 * 
	 * @param tag
	 * @param object
	 */
	public void bindData(int tag, Object object);
}

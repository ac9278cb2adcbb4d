package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * 
 * Table抽象类
 * 
 * 
 */


public abstract class TableEntity {

	// --------------bean key名称定义--------------
	public static final String URL = "url";
	public static final String DESCRIPTION = "description";
	// --------------bean key名称定义--------------

	/**
	 * 创建Table
	 * 
	 * @param db
	 */
	public abstract void createTable(SQLiteDatabase db);

	/**
	 * 删除表
	 * 
	 * @param db
	 *            数据库
	 */
	public abstract void dropTable(SQLiteDatabase db);
	/**
	 * The table name is concatenated into SQL, so it must be a fixed identifier.
	 */
	protected void dropTable(SQLiteDatabase db, String tableName) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}
}

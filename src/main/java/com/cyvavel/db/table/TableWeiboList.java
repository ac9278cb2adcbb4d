/*
 * Defines the sinaWeibo table for a list of posts. The column name constants are public, so other
 * code can read and write rows with the same keys.
 */
package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * 存储新浪微博列表
 * 
 * 
 */


public class TableWeiboList extends TableEntity {

	public static final String TABLE_NAME = "sinaWeibo";

	public static final String CREATE_AT = "created_at";
	public static final String IDSTR = "idstr";
	public static final String TEXT = "text";
	public static final String SOURCE = "source";
	public static final String THUMBNAIL_PIC = "thumbnail_pic";
	public static final String BMIDDLE_PIC = "bmiddle_pic";
	public static final String ORIGINAL_PIC = "original_pic";
	public static final String REPOSTS_COUNT = "reposts_count";
	public static final String COMMENTS_COUNT = "comments_count";

	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		// Builds create table sinaWeibo(created_at text, ..., reposts_count integer,
		// comments_count integer). The two count columns are the only integer columns; all others
		// are text.
		String sql = "create table " + TABLE_NAME + "("
				+ CREATE_AT + " text,"
				+ IDSTR + " text,"
				+ TEXT + " text,"
				+ SOURCE + " text,"
				+ THUMBNAIL_PIC + " text,"
				+ BMIDDLE_PIC + " text,"
				+ ORIGINAL_PIC + " text,"
				+ REPOSTS_COUNT + " integer,"
				+ COMMENTS_COUNT + " integer" + ");";

		db.execSQL(sql);
	}

}

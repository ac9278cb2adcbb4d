/*
 * Defines the info_channel table, which holds channel entries. The constants name its columns for
 * callers, and createTable stores every column as text.
 */
package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 *  存储所有栏目信息
 * 
 * 
 */
public class TableInfoChannel extends TableEntity {

	public static final String TABLE_NAME = "info_channel";
	public static final String CHANNEL_ID = "id";
	public static final String CHANNEL_NAME = "name";
	public static final String CHANNEL_NAME_EXTEND = "name_extend";
	public static final String CHANNEL_E_NAME = "e_name";
	public static final String CHANNEL_AVATAR = "avatar";
	public static final String CHANNEL_CLICK_AVATAR = "click_avatar";
	public static final String CHANNEL_TYPE = "type";
	public static final String CHANNEL_CHILDREN = "children";
	public static final String CHANNEL_SELECTED = "selected";
	@Override
	public void createTable(SQLiteDatabase db) {
		// A plain create table, with no IF NOT EXISTS, throws if the table already exists. That is
		// why an upgrade drops the tables before recreating them.
		String sql = "create table " + TABLE_NAME + " ( " + CHANNEL_ID + " text" + ", " + CHANNEL_NAME + " text" + ", " + CHANNEL_NAME_EXTEND + " text" + ", " + CHANNEL_E_NAME + " text" + ", " + CHANNEL_AVATAR + " text" + ", "
				+ CHANNEL_CLICK_AVATAR + " text" + ", " + CHANNEL_TYPE + " text" + ", " + CHANNEL_CHILDREN + " text" + ", " + CHANNEL_SELECTED + " text" + " );";
		db.execSQL(sql);
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		// Delegates to TableEntity's helper, which issues DROP TABLE IF EXISTS, so dropping a
		// missing table does nothing.
		dropTable(db, TABLE_NAME);
	}
}

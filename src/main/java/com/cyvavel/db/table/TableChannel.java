/*
 * Defines the channel_list table, whose six text columns hold page number, page name, period
 * number, PDF link, thumbnail and type; createTable issues the CREATE statement and dropTable
 * hands the table name to BaseTable.
 */
package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableChannel extends BaseTable {

	public static final String TABLE_NAME = "channel_list";

	/**
	 * pdf原始URL地址
	 */
	public static final String PAGE_PDFLINK = "pdflink";

	/**
	 * pdf缩略图
	 */
	public static final String PAGE_THUMBAIL_PIC = "thumbail_pic";
	
	/**
	 * pdf类型  
	 */
	public static final String TYPE = "type";

	@Override
	public void createTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		// There is no IF NOT EXISTS, so running this on a database that already has the table
		// throws SQLException.
		sb.append("create table ").append(TABLE_NAME).append(" ( ");
		sb.append("pagenum").append(" text, ");
		sb.append("pagename").append(" text, ");
		sb.append("periodnum").append(" text, ");
		sb.append(PAGE_PDFLINK).append(" text, ");
		sb.append(PAGE_THUMBAIL_PIC).append(" text, ");
		sb.append(TYPE).append(" text ");
		sb.append(");");
		db.execSQL(sb.toString());
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}

}

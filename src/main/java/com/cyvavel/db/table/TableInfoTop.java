/*
 * Defines the info_top_news table with literal column names and no column constants; createTable
 * builds it and dropTable passes its name to BaseTable.
 */
package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableInfoTop extends BaseTable {
	
	public static final String TABLE_NAME = "info_top_news";
    
	@Override
	public void createTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		// Without IF NOT EXISTS, calling this when the table exists throws SQLException.
		sb.append("create table ").append(TABLE_NAME).append(" ( ");
		sb.append("news_id").append(" text, ");
		sb.append("title").append(" text, ");
		sb.append("abstraction").append(" text, ");
		sb.append("picurl").append(" text, ");
		sb.append("date").append(" text, ");
		sb.append("comment_count").append(" text, ");
		sb.append("readingurl").append(" text, ");
		sb.append("channelid").append(" text ");
		sb.append(");");
		db.execSQL(sb.toString());
		
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
        super.dropTable(db, TABLE_NAME);
	}
}

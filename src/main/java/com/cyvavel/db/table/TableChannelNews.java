/*
 * Defines the channelnews_list table of sixteen columns, all text except the integer flag;
 * createTable builds it and dropTable hands its name to BaseTable.
 */
package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableChannelNews extends BaseTable {

	public static final String TABLE_NAME = "channelnews_list";

	@Override
	public void createTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append(TABLE_NAME).append(" ( ");
		sb.append("news_id").append(" text, ");
		sb.append("title").append(" text, ");
		sb.append("abstraction").append(" text, ");
		sb.append("picurl").append(" text, ");
		sb.append("newsdate").append(" text, ");
		// Counts and row numbers are stored as text, so ORDER BY on them compares strings and puts
		// "10" before "9".
		sb.append("comment_count").append(" text, ");
		sb.append("readingurl").append(" text, ");
		sb.append("periodnum").append(" text, ");
		sb.append("pagenum").append(" text, ");
		sb.append("pagename").append(" text, ");
		sb.append("rownumber").append(" text, ");
		sb.append("composing").append(" text, ");
		sb.append("videourl").append(" text, ");
		sb.append("activity_type").append(" text, ");
		sb.append("videothumbail").append(" text, ");
		// The last column takes no trailing comma; a new column appended after it needs one added
		// here.
		sb.append("flag").append(" integer ");
		sb.append(");");
		db.execSQL(sb.toString());
		
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}

}

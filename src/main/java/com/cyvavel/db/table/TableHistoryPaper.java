/*
 * Defines the people_news_history_paper table of past newspaper issues, six text columns with no
 * key; createTable builds it and dropTable passes its name to BaseTable.
 */
package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableHistoryPaper extends BaseTable {
	
	public static final String TABLE_NAME = "people_news_history_paper";
	
	/**
	 * 报纸的出版日期
	 */
	public static final String DATE = "date";
	
	public static final String WEEK = "week";
	
	/**
	 * 报纸的封面
	 */
	public static final String COVERIMAGEURL = "coverImageUrl";
	/**
	 * 标识是否已读
	 */
	public static final String READFLAG = "readFlag";
	/**
	 * 历史报纸的标题
	 */
	public static final String TITLE = "title";

	public static final String FLAG = "flag";


	@Override
	public void createTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append(TABLE_NAME).append(" ( ");
		// With no key or unique column, inserting the same issue twice stores two rows.
		sb.append(DATE).append(" text, ");
		sb.append(WEEK).append(" text, ");
		sb.append(COVERIMAGEURL).append(" text, ");
		sb.append(READFLAG).append(" text, ");
		sb.append(TITLE).append(" text, ");
		// The last column takes no trailing comma before the closing parenthesis.
		sb.append(FLAG).append(" text");
		sb.append(");");
		db.execSQL(sb.toString());
	}
	
	@Override
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}

}

/*
 * Defines the info_detail table, nine text columns named by this class's constants; createTable
 * builds it and dropTable passes its name to BaseTable.
 */
package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableInfoDetail extends BaseTable {
	
	public static final String TABLE_NAME = "info_detail";
    
	public static final String CHANNEL_ID = "channelid";
	
	public static final String NEWS_ID = "news_id";
	
	public static final String NEWS_TITLE = "title";
	
	public static final String DATE = "date";
	
	public static final String USERNAME = "username";
	
	public static final String CONTENT = "content";
	
	public static final String ALLOWREPLY = "allowreply";
	
	public static final String COMMENTCOUNT = "comment_count";
	
	public static final String PICURL = "picurl";
	
	public TableInfoDetail(){
		super();	
	}
	
	@Override
	public void createTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		// Columns are created in a different order from the constants, so positional cursor reads
		// must follow this list: news_id, channelid, title, username, date, content, allowreply,
		// comment_count, picurl.
		sb.append("create table ").append(TABLE_NAME).append(" ( ");
		sb.append(NEWS_ID).append(" text, ");
		sb.append(CHANNEL_ID).append(" text, ");
		sb.append(NEWS_TITLE).append(" text, ");
		sb.append(USERNAME).append(" text, ");
		sb.append(DATE).append(" text, ");
		sb.append(CONTENT).append(" text, ");
		sb.append(ALLOWREPLY).append(" text, ");
		// Comment count is text, so sorting on it compares strings.
		sb.append(COMMENTCOUNT).append(" text, ");
		sb.append(PICURL).append(" text ");
		sb.append(");");
		db.execSQL(sb.toString());
	}
	
	@Override
	public void dropTable(SQLiteDatabase db) {
        super.dropTable(db, TABLE_NAME);
	}
	
}

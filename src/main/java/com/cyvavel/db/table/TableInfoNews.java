/*
 * Defines the info_news table of eight text columns named by its constants; createTable builds it
 * and dropTable passes its name to BaseTable.
 */
package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableInfoNews extends BaseTable {
    public static final String TABLE_NAME = "info_news";	
	
	public static final String CHANNEL_ID = "channelid";
	
	public static final String NEWS_ID = "news_id";
	
	public static final String NEWS_TITLE = "title";
	
	public static final String ABSTRACTION = "abstraction";
	
	public static final String PICURL = "picurl";
	
	public static final String DATE = "date";
	
	public static final String READINGURL = "readingurl";
	
	public static final String COMMENTCOUNT = "comment_count";
	
	@Override
	public void createTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append(TABLE_NAME).append(" ( ");
		// Column order here differs from the constants, with news_id first and channelid last,
		// which matters for reads by column index.
		sb.append(NEWS_ID).append(" text, ");
		sb.append(NEWS_TITLE).append(" text, ");
		sb.append(ABSTRACTION).append(" text, ");
		sb.append(PICURL).append(" text, ");
		sb.append(DATE).append(" text, ");
		sb.append(COMMENTCOUNT).append(" text, ");
		sb.append(READINGURL).append(" text, ");
		// The same eight columns in the same order make up info_top_news in TableInfoTop.
		sb.append(CHANNEL_ID).append(" text ");
		sb.append(");");
		db.execSQL(sb.toString());
		
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
        super.dropTable(db, TABLE_NAME);
	}
}

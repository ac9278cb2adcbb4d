/*
 * Defines the homepage_topnews table of ten text columns named by its constants; createTable
 * builds it and dropTable passes its name to BaseTable.
 */
package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableTopNews extends BaseTable {

	public static final String TABLE_NAME = "homepage_topnews";

	public static final String NEWS_TITLE = "title";

	public static final String NEWS_ABSTRACTION = "abstraction";

	public static final String NEWS_PICURL = "picurl";

	public static final String NEWS_NEWSDATE = "newsdate";
	
	public static final String NEWS_NEWSID = "news_id";
	
	public static final String NEWS_COMMENTCOUNT = "comment_count";

	public static final String NEWS_LINK = "link";
	
	public static final String NEWS_FLAG = "flag";

	public static final String NEWS_TYPE = "type";
	
	/**
	 * Despite its TYPE_ prefix this names a column, activity_type, which sits beside the separate
	 * type column.
	 */
	public static final String TYPE_ACTIVITY = "activity_type";

	public TableTopNews() {

	}

	@Override
	public void createTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		// Columns follow this order, not the constants' declaration order: news_id, title,
		// abstraction, picurl, newsdate, link, comment_count, flag, type, activity_type.
		sb.append("create table ").append(TABLE_NAME).append(" ( ");
		sb.append(NEWS_NEWSID).append(" text, ");
		sb.append(NEWS_TITLE).append(" text, ");
		sb.append(NEWS_ABSTRACTION).append(" text, ");
		sb.append(NEWS_PICURL).append(" text, ");
		sb.append(NEWS_NEWSDATE).append(" text, ");
		sb.append(NEWS_LINK).append(" text, ");
		sb.append(NEWS_COMMENTCOUNT).append(" text, ");
		// Flag is text here, whereas channelnews_list stores its flag as integer.
		sb.append(NEWS_FLAG).append(" text, ");
		sb.append(NEWS_TYPE).append(" text, ");
		sb.append(TYPE_ACTIVITY).append(" text ");
		sb.append(");");
		db.execSQL(sb.toString());

	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}

}

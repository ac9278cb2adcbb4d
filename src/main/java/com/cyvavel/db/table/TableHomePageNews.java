/*
 * Defines the homepage_news table of sixteen text columns; the first six and the last are written
 * as literals, the rest through the NEWS_ constants. createTable builds it and dropTable passes
 * its name to BaseTable.
 */
package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableHomePageNews extends BaseTable {
	public static final String TABLE_NAME = "homepage_news";

	public static final String NEWS_PAGENUM = "pagenum";

	public static final String NEWS_PAGENAME = "pagename";

	public static final String NEWS_CHANNELNAME = "channelname";

	public static final String NEWS_READINGURL = "readingurl";

	public static final String NEWS_ROWNUMBER = "rownumber";

	public static final String NEWS_PERIODNUM = "periodnum";

	public static final String NEWS_COMPOSING = "composing";

	public static final String NEWS_VIDEOURL = "videourl";
	
	public static final String NEWS_VIDEOTHUMBAIL = "videothumbail";

	public static final String NEWS_FLAG = "flag";

	@Override
	public void createTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append(TABLE_NAME).append(" ( ");
		// These literal names have no constant in this class, so any code reading them must spell
		// them exactly the same way.
		sb.append("news_id").append(" text, ");
		sb.append("title").append(" text, ");
		sb.append("abstraction").append(" text, ");
		sb.append("picurl").append(" text, ");
		sb.append("newsdate").append(" text, ");
		sb.append("comment_count").append(" text, ");
		sb.append(NEWS_PERIODNUM).append(" text, ");
		sb.append(NEWS_PAGENUM).append(" text, ");
		sb.append(NEWS_PAGENAME).append(" text, ");
		sb.append(NEWS_CHANNELNAME).append(" text, ");
		sb.append(NEWS_READINGURL).append(" text, ");
		// Row number is text, so sorting by it orders "10" before "9".
		sb.append(NEWS_ROWNUMBER).append(" text, ");
		sb.append(NEWS_COMPOSING).append(" text, ");
		sb.append(NEWS_VIDEOURL).append(" text, ");
		sb.append(NEWS_VIDEOTHUMBAIL).append(" text, ");
		// Adding a column after this one needs a comma appended here.
		sb.append("activity_type").append(" text ");
		sb.append(");");
		db.execSQL(sb.toString());
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}

}

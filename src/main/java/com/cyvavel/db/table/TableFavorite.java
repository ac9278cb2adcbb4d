/*
 * Defines the people_favorite table of saved news items, keyed by news id; createTable builds it
 * and dropTable passes its name to BaseTable.
 */
package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableFavorite extends BaseTable {
	public static final String TABLE_NAME = "people_favorite";
    
	public static final String FAVORITE_NEWS_ID = "favorite_news_id";
	
	public static final String FAVORITE_NEWS_TITLE = "favorite_news_title";
	
	public static final String FAVORITE_NEWS_TYPE = "favorite_type";
	
	public static final String FAVORITE_NEWS_TIME = "favorite_time";
	
	public static final String FAVORITE_NEWS_PAGE_NAME = "favorite_pagename";
	
	public static final String FAVORITE_NEWS_DATE = "favorite_date";
	
	
	@Override
	public void createTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append(TABLE_NAME).append(" ( ");
		// As primary key, a second plain insert with the same id fails with a constraint error
		// instead of adding a duplicate row.
		sb.append(FAVORITE_NEWS_ID).append(" text primary key, ");
		sb.append(FAVORITE_NEWS_TITLE).append(" text, ");
		sb.append(FAVORITE_NEWS_TYPE).append(" text, ");
		sb.append(FAVORITE_NEWS_PAGE_NAME).append(" text, ");
		sb.append(FAVORITE_NEWS_DATE).append(" text, ");
		// Time is the only integer column, so it sorts numerically while the date column sorts as
		// text.
		sb.append(FAVORITE_NEWS_TIME).append(" integer ");
		sb.append(");");
		db.execSQL(sb.toString());
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}
}

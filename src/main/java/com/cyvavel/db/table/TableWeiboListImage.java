/*
 * Defines the web_image table, which pairs a thumbnail_pic text value with raw image bytes in a
 * blob column. createTable implements TableEntity's abstract method even without @Override.
 */
package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * 存储新浪微博图片信息
 * 
 * 
 */

public class TableWeiboListImage extends TableEntity {

	public static final String TABLE_IMAGE = "web_image";
	public final static String THUMBNAIL_PIC = "thumbnail_pic";
	public static final String IMAGEDATA = "image_data";
	public TableWeiboListImage() {
	}


	public void createTable(SQLiteDatabase db) {
		String sql = "create table " + TABLE_IMAGE + "("

				+ THUMBNAIL_PIC + " text,"
				+ IMAGEDATA + " blob" +
						");";

		db.execSQL(sql);
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_IMAGE);
	}
	
	

}

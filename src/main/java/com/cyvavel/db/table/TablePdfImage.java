/*
 * Defines the pdf_image table of five text columns for newspaper page images; createTable builds
 * it and dropTable passes its name to BaseTable.
 */
package com.cyvavel.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TablePdfImage extends BaseTable {
	public static final String TABLE_NAME = "pdf_image";

	/**
	 * 上传日期
	 */
	public static final String PDF_IMAGE_DATE = "image_date";

	/**
	 * 第几版
	 */
	public static final String PDF_IMAGE_PAGENUM = "image_pagenum";

	/**
	 * 电子版报纸图片网络地址
	 */
	public static final String PDF_IMAGE_URL = "image_url";

	/**
	 * 图片的文章区间
	 */
	public static final String PDF_IMAGE_AREA = "image_area";


	@Override
	public void createTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append(TABLE_NAME).append(" ( ");
		sb.append(PDF_IMAGE_DATE).append(" text, ");
		// Page number is text, so ordering by it puts "10" before "2".
		sb.append(PDF_IMAGE_PAGENUM).append(" text, ");
		sb.append(PDF_IMAGE_URL).append(" text, ");
		sb.append(PDF_IMAGE_AREA).append(" text, ");
		// The type column has no constant in this class, so readers must spell the literal the
		// same way.
		sb.append("type").append(" text");
		sb.append(");");
		db.execSQL(sb.toString());
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}
}

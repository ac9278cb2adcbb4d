/*
 * SQLiteOpenHelper for the database named by DB_NAME at version DB_VERSION. Creating the database
 * builds every table listed in TableFactory.
 */
package com.cyvavel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库管理类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "cyvavel";
	private static final int DB_VERSION = 4;

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		TableFactory.createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops and recreates every table, so rows stored under the older version are
		// lost.
		if (newVersion > oldVersion) {
			TableFactory.dropTables(db);
			TableFactory.createTables(db);
		}
	}

}

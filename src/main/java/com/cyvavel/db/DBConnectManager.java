/*
 * Keeps one lazily built DatabaseHelper and cached read and write SQLiteDatabase handles as static
 * state. initDBConnector must run first, because the helper is built from the stored context.
 */
package com.cyvavel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 
 * sqlite连接管理器
 * 
 * 
 */

public class DBConnectManager {

	private static Context mContext = null;


	private static DatabaseHelper mDBHelper = null;

	private static SQLiteDatabase mDBWriter = null;
	private static SQLiteDatabase mDBReader = null;

	/**
	 * 初始化数据库连接管理工具
	 * 
	 * @param context
	 */
	public static void initDBConnector(Context context) {
		mContext = context;
	}

	/**
	 * 获取写数据库连接
	 * 
	 * @return 写数据库连接
	 */
	public static synchronized SQLiteDatabase getDBWriter() {
		// A handle that is null or was closed elsewhere is replaced here instead of being
		// returned.
		if (mDBWriter == null || !mDBWriter.isOpen()) {
			mDBWriter = getDBHelper().getWritableDatabase();
		}

		return mDBWriter;
	}

	/**
	 * 获取读数据库连接
	 * 
	 * @return 读数据库连接
	 */
	public static SQLiteDatabase getDBReader() {
		if (mDBReader == null || !mDBReader.isOpen()) {
			mDBReader = getDBHelper().getReadableDatabase();
		}

		return mDBReader;
	}

	/**
	 * @return DatabaseHelper
	 */
	public static DatabaseHelper getDBHelper() {
		if (mDBHelper == null) {
			mDBHelper = new DatabaseHelper(mContext);
		}

		return mDBHelper;
	}

	/**
	 * 关闭数据库连接
	 */
	public static void closeDB() {
		if (mDBWriter != null) {
			// The close is skipped while other threads hold the lock. The reference is still
			// cleared below, so the next getter opens a fresh handle.
			if (mDBWriter.isOpen() && !mDBWriter.isDbLockedByOtherThreads()) {
				mDBWriter.close();
			}
		}
		mDBWriter = null;

		if (mDBReader != null) {
			if (mDBReader.isOpen() && !mDBReader.isDbLockedByOtherThreads()) {
				mDBReader.close();
			}
		}
		mDBReader = null;

		// The helper is closed and cleared last, so a later getter builds a new one from the
		// stored context.
		if (mDBHelper != null) {
			mDBHelper.close();
		}
		mDBHelper = null;
	}

}

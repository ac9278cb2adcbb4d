/*
 * Creates or drops every table by reflection. Each name in TABLES_CLASS_NAME is looked up in
 * TableEntity's package and instantiated with a no-argument constructor. Its createTable or
 * dropTable(SQLiteDatabase) method is then invoked.
 */
package com.cyvavel.db;

import android.database.sqlite.SQLiteDatabase;

import com.cyvavel.db.table.TableEntity;

import java.lang.reflect.Method;

public class TableFactory {

	/**
	 * A table class is only built if its simple name is listed here. Tables are created in list
	 * order.
	 */
	public static final String[] TABLES_CLASS_NAME = { "TableInfoChannel", "TableWeiboList", "TableWeiboListImage"};

	public static final void createTables(SQLiteDatabase db) {
		String packageName = TableFactory.class.getPackage().getName();

		// One try surrounds the whole loop, so the first failing class stops all later tables from
		// being created. The exception is only printed.
		try {
			for (String className : TABLES_CLASS_NAME) {
				StringBuilder sb = new StringBuilder();
				sb.append(TableEntity.class.getPackage().getName()).append(".").append(className);
				String classQualifiedName = sb.toString();

				Class<?> mClass = Class.forName(classQualifiedName);
				Method method = mClass.getMethod("createTable", SQLiteDatabase.class);
				Object obj = mClass.newInstance();
				method.invoke(obj, db);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public static final void dropTables(SQLiteDatabase db) {

		for (String className : TABLES_CLASS_NAME) {
			// Here the try is per class, so a failing drop is skipped silently and the remaining
			// tables are still dropped.
			try {
				StringBuilder sb = new StringBuilder();
				sb.append(TableEntity.class.getPackage().getName()).append(".").append(className);
				String classQualifiedName = sb.toString();

				Class<?> mClass = Class.forName(classQualifiedName);
				Method method = mClass.getMethod("dropTable", SQLiteDatabase.class);
				Object obj = mClass.newInstance();
				method.invoke(obj, db);
			} catch (Exception e) {
			}
		}

	}
}

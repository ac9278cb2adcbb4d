/*
 * Caches weibo posts and image bytes in two local SQLite tables, "sinaWeibo" and "web_image", and
 * reads them back. Each save method takes refreshMode: false empties the table first so it holds
 * only the new list, true keeps the old rows and adds the new ones. The list readers return an
 * empty list when the table is empty or a query throws, since exceptions are caught. getImage
 * looks up one stored image by its thumbnail URL. Unlike the other managers here, there is no
 * singleton and no lock on BaseManager.class.
 */
package com.cyvavel.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvavel.entry.WeiboContent;
import com.cyvavel.entry.WeiboImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博列表相关manager
 * 
 */
public class DbWeiboListManager extends BaseManager {

	/**
	 * Public constructor, so each caller creates its own instance.
	 */
	public DbWeiboListManager() {
		super();
	}

	/**
	 * 保存微博数据
	 * 
	 * @param weiboLists
	 * @param context
	 * @param refreshMode
	 */
	public void saveWeiboListByDB(List<WeiboContent> weiboLists,
			Context context, boolean refreshMode) {
		try {
			SQLiteDatabase db = getDBWriter();

			// With refreshMode false, every row is removed before inserting, so the table ends up
			// equal to weiboLists.
			if (!refreshMode) {
				db.delete("sinaWeibo", null, null);
			}

			// A null list throws here and is caught. If refreshMode was false, the delete has
			// already run, so the table is left empty.
			int size = weiboLists.size();
			if (size != 0) {
				// Each row is inserted on its own with no transaction, so a failure partway keeps
				// the rows written before it.
				for (int i = 0; i < size; i++) {
					WeiboContent obj = weiboLists.get(i);
					ContentValues values = new ContentValues();
					values.put("created_at", obj.getCreated_at());
					values.put("idstr", obj.getIdstr());
					values.put("text", obj.getText());
					values.put("source", obj.getSource());
					values.put("thumbnail_pic", obj.getThumbnail_pic());
					values.put("bmiddle_pic", obj.getBmiddle_pic());
					values.put("original_pic", obj.getOriginal_pic());
					// Counts are stored as numbers and read back with getInt in parseCursor.
					values.put("reposts_count", obj.getReposts_count());
					values.put("comments_count", obj.getComments_count());

					db.insert("sinaWeibo", null, values);
				}
			}
		}catch(Exception e){}
	}

	/**
	 * 获取微博数据
	 * 
	 * @param context
	 * @return
	 */
	public List<WeiboContent> getWeiboListByDB(Context context) {
		Cursor cursor = null;
		List<WeiboContent> weibolists = new ArrayList<WeiboContent>();
		try {
			SQLiteDatabase db = getDBReader();
			cursor = db
					.query("sinaWeibo", new String[] { "created_at", "idstr",
							"text", "source", "thumbnail_pic", "bmiddle_pic",
							"original_pic", "reposts_count", "comments_count" },
							null, null, null, null, null);
			// Rows come back in whatever order the query returns, since no ordering is given.
			while (cursor.moveToNext()) {
				WeiboContent obj = parseCursor(cursor);
				weibolists.add(obj);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return weibolists;
	}

	public List<WeiboImage> getImageListByDB(Context context) {
		Cursor cursor = null;
		List<WeiboImage> imageLists = new ArrayList<WeiboImage>();
		try {
			SQLiteDatabase db = getDBReader();
			cursor = db.query("web_image", new String[] { "thumbnail_pic",
					"image_data" }, null, null, null, null, null);
			while (cursor.moveToNext()) {
				WeiboImage obj = parseCursorToImage(cursor);
				imageLists.add(obj);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return imageLists;
	}

	/**
	 * The thumbnail URL column serves as the image's key: getImage matches on it and it becomes
	 * the WeiboImage url.
	 */
	private WeiboImage parseCursorToImage(Cursor cursor) {
		WeiboImage obj = new WeiboImage();
		obj.setUrl(cursor.getString(cursor.getColumnIndex("thumbnail_pic")));
		obj.setImageData(cursor.getBlob(cursor.getColumnIndex("image_data")));
		return obj;
	}

	/**
	 * Columns are found by name, so the order of the query's column array does not matter.
	 */
	private WeiboContent parseCursor(Cursor cursor) {
		WeiboContent obj = new WeiboContent();
		obj.setCreated_at(cursor.getString(cursor.getColumnIndex("created_at")));
		obj.setIdstr(cursor.getString(cursor.getColumnIndex("idstr")));
		obj.setText(cursor.getString(cursor.getColumnIndex("text")));
		obj.setSource(cursor.getString(cursor.getColumnIndex("source")));
		obj.setThumbnail_pic(cursor.getString(cursor
				.getColumnIndex("thumbnail_pic")));
		obj.setBmiddle_pic(cursor.getString(cursor.getColumnIndex("bmiddle_pic")));
		obj.setOriginal_pic(cursor.getString(cursor
				.getColumnIndex("original_pic")));
		obj.setReposts_count(cursor.getInt(cursor.getColumnIndex("reposts_count")));
		obj.setComments_count(cursor.getInt(cursor
				.getColumnIndex("comments_count")));
		return obj;
	}

	public void saveImageLists(List<WeiboImage> imageLists, Context context,
			boolean refreshMode) {
		try {
			SQLiteDatabase db = getDBReader();

			// Same refresh rule as saveWeiboListByDB: false clears web_image first, true appends.
			if (!refreshMode) {
				db.delete("web_image", null, null);
			}

			int size = imageLists.size();
			if (size != 0) {
				for (int i = 0; i < size; i++) {
					WeiboImage obj = imageLists.get(i);
					ContentValues values = new ContentValues();
					values.put("thumbnail_pic", obj.getUrl());
					values.put("image_data", obj.getImageData());

					db.insert("web_image", null, values);
				}
			}
		}catch(Exception e){}
	}

	/**
	 * Returns the blob of the first row whose thumbnail_pic equals url exactly, or null when there
	 * is no match or the query throws.
	 */
	public byte[] getImage(String url, Context context) {
		byte[] result = null;
		try {
			SQLiteDatabase db = getDBReader();
			Cursor cursor = db.query("web_image", new String[]{"image_data"},
					"thumbnail_pic=? ", new String[] { url }, null, null, null);
			// When several rows share the URL, only the first one's bytes are returned.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getBlob(cursor.getColumnIndex("image_data"));
				cursor.close();
			} else {
				cursor.close();
			}
		}catch(Exception e){}
		return result;
	}
}

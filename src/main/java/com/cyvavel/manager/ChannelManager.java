/*
 * Fetches the news channel list from the web through an inherited, parser-based helper and caches
 * it in the local "info_channel" SQLite table, then reads it back either whole or filtered by the
 * selected flag. Callers share one lazily created instance from getInstance. Saving and both reads
 * lock on BaseManager.class, so they run one at a time with any other code that locks on that
 * class. A save wipes the table and reinserts every channel in one transaction; the selected
 * boolean travels through the table as the string "1" or "0".
 */
package com.cyvavel.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvavel.entry.TopChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理类获取news频道信息
 * 
 */
public class ChannelManager extends BaseManager {

	/**
	 * Shared instance; stays null until the first getInstance call creates it.
	 */
	private static ChannelManager manager = null;

	/**
	 * Static synchronized, so two threads calling at once cannot both see null and build two
	 * instances.
	 */
	public static synchronized ChannelManager getInstance() {
		if (manager == null) {
			manager = new ChannelManager();
		}
		return manager;
	}

	/**
	 * 获取频道列表
	 * 
	 * @param url
	 * @param needUnCompress
	 * @return
	 */
	public List<TopChannel> getInfoChannelByWeb(String url, boolean needUnCompress) {
		// Downloading and parsing are left to the inherited getWebList with a channel handler;
		// needUnCompress is passed through untouched.
		List<TopChannel> list = getWebList(url, needUnCompress,
				new NewsInfoChannelHandler());
		return list;
	}

	/**
	 * 保存频道信息
	 * 
	 * @param channelList
	 */
	public void saveInfoChannelListByDB(List<TopChannel> channelList) {
		// Holds the same class-wide lock as the two readers, so a read never sees the table half
		// rewritten.
		synchronized (BaseManager.class) {
			SQLiteDatabase db = getDBWriter();
			try {
				// The delete and all inserts share one transaction. If anything throws before
				// setTransactionSuccessful, endTransaction rolls back and the old rows stay. A
				// null channelList throws at size() and ends the same way.
				db.beginTransaction();
				// Clearing first makes the table mirror channelList exactly; an empty list leaves
				// it empty.
				db.delete("info_channel", null, null);
				int size = channelList.size();
				for (int i = 0; i < size; i++) {
					TopChannel news = channelList.get(i);
					ContentValues values = new ContentValues();
					values.put("id", news.getId());
					values.put("name", news.getName());
					values.put("name_extend", news.getName_extend());
					values.put("e_name", news.getE_name());
					values.put("avatar", news.getAvatar());
					values.put("click_avatar", news.getClick_avatar());
					values.put("type", news.getType());
					// Stored as "1" or "0" because infoParseCursor and getInfoListByDB(flag) both
					// match on these exact strings.
					if (news.isSelected()) {
						values.put("selected", "1");
					} else {
						values.put("selected", "0");
					}
					db.insert("info_channel", null, values);
				}
				db.setTransactionSuccessful();
			} catch (Exception ex) {
			} finally {
				// endTransaction runs only while the handle is still open.
				if (db.isOpen()) {
					db.endTransaction();
				}
			}
		}
	}

	/**
	 * 获取本地频道
	 * 
	 * @return
	 */
	public List<TopChannel> getInfoListByDB() {
		Cursor cursor = null;
		List<TopChannel> newsList = new ArrayList<TopChannel>();
		synchronized (BaseManager.class) {
			try {
				SQLiteDatabase db = getDBReader();
				cursor = db
						.query("info_channel", new String[] { "id", "name",
								"name_extend", "e_name", "avatar",
								"click_avatar", "type", "children", "selected" },
								null, null, null, null, null);
				while (cursor.moveToNext()) {
					TopChannel news = infoParseCursor(cursor);
					newsList.add(news);
				}
			} catch (Exception ex) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// Holds every row read before any failure, so callers get an empty list, not null, when
		// the table is empty or the query throws.
		return newsList;
	}

	/**
	 * 获取已经订阅或者没有订阅的频道
	 * @param flag
	 * @return
	 */
	public List<TopChannel> getInfoListByDB(String flag) {
		// flag is matched against the stored string: "1" returns subscribed channels, "0"
		// unsubscribed, and any other value finds no rows and returns an empty list.
		Cursor cursor = null;
		List<TopChannel> newsList = new ArrayList<TopChannel>();
		synchronized (BaseManager.class) {
			try {
				SQLiteDatabase db = getDBWriter();
				cursor = db
						.query("info_channel", new String[] { "id", "name",
								"name_extend", "e_name", "avatar",
								"click_avatar", "type", "children", "selected" },
								"selected=?", new String[]{flag}, null, null, null);
				while (cursor.moveToNext()) {
					TopChannel news = infoParseCursor(cursor);
					newsList.add(news);
				}
			} catch (Exception ex) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return newsList;
	}

	/**
	 * Looks columns up by name, so the column order in the query arrays does not matter. selected
	 * becomes true only for the exact string "1"; null or anything else gives false.
	 */
	private TopChannel infoParseCursor(Cursor cursor) {
		TopChannel obj = new TopChannel();
		obj.setId(cursor.getString(cursor.getColumnIndex("id")));
		obj.setName(cursor.getString(cursor.getColumnIndex("name")));
		obj.setName_extend(cursor.getString(cursor
				.getColumnIndex("name_extend")));
		obj.setE_name(cursor.getString(cursor.getColumnIndex("e_name")));
		obj.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
		obj.setClick_avatar(cursor.getString(cursor
				.getColumnIndex("click_avatar")));
		obj.setType(cursor.getString(cursor.getColumnIndex("type")));
		String isSelected = cursor.getString(cursor.getColumnIndex("selected"));
		if ("1".equals(isSelected)) {
			obj.setSelected(true);
		} else {
			obj.setSelected(false);
		}
		return obj;
	}
}

/*
 * Reads and writes user settings kept in preferences: no-image mode, font size, Wi-Fi image and
 * auto-download flags, and push enablement. getSettingInfoList packs three of them into a list of
 * strings and saveUserInfo writes such a list back, so both rely on one order. Changing
 * auto-download also sends two broadcasts so listeners can react.
 */
package com.cyvavel.manager;

import android.content.Context;
import android.content.Intent;

import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置manager
 * 
 */
public class SettingManager {

	/**
	 * Preference key names; each getter and setter pair must use the same key.
	 */
	public static final String KEY_NO_IMAGE_MODE = "keyNoImageMode";
	public static final String NO_IMAGE_MODE = "com_people_no_image_mode";
	public static final String FONTSIZE = "fontsize";
	public static final String WIFIDLIMAGE = "wifidlimage";
	public static final String WIFIDLIMAGE_CHANGE = "com.people.wifidlimage";
	public static final String WIFIAUTODL = "wifiautodl";
	public static final String WIFIAUTODL_CHANGE_NEWS = "com.people.wifiautodl_news";
	public static final String WIFIAUTODL_CHANGE_LISTEN = "com.people.wifiautodl_listen";

	public static final String KEY_PUSH_ENABLE = "push_enable";

	public static boolean getImageMode(Context context) {

		boolean isNoImageMode = PreferenceUtils.getBoolPreference(KEY_NO_IMAGE_MODE, context);
		return isNoImageMode;
	}

	public static void setImageMode(boolean isNoImageMode, Context context) {
		PreferenceUtils.saveBoolPreference(KEY_NO_IMAGE_MODE, isNoImageMode, context);
	}

	public static int getFontSize(Context context) {
		// Font size is 1 when nothing has been saved.
		int fontsize = 1;
		fontsize = PreferenceUtils.getIntPreference(FONTSIZE, fontsize, context);
		return fontsize;
	}

	public static void setFontSize(int fontSize) {
		PreferenceUtils.saveIntPreference(FONTSIZE, fontSize);
	}

	/**
	 * Saves first, then broadcasts the news and listen change actions, so receivers that read the
	 * preference see the new value.
	 */
	public static void setWifiAutoDownload(boolean isAuto, Context context) {
		PreferenceUtils.saveBoolPreference(WIFIAUTODL, isAuto, context);
		Intent newIt = new Intent();
		newIt.setAction(WIFIAUTODL_CHANGE_NEWS);
		context.sendBroadcast(newIt);
		
		Intent lisIt = new Intent();
		lisIt.setAction(WIFIAUTODL_CHANGE_LISTEN);
		context.sendBroadcast(lisIt);
	}

	public static boolean getWifiAutoDownload(Context context) {
		// Auto-download is off until set.
		return PreferenceUtils.getBoolPreference(WIFIAUTODL, false, context);
	}

	public static void setWifiDownloadImage(boolean isWifiDlImage, Context context) {

		PreferenceUtils.saveBoolPreference(WIFIDLIMAGE, isWifiDlImage, context);	
	}

	public static boolean getWifiDownloadImage(Context context) {
		return PreferenceUtils.getBoolPreference(WIFIDLIMAGE, false, context);
	}

	public static boolean getPushEnabled(Context context) {

		// Push is enabled when never saved, unlike the Wi-Fi flags, which start off.
		boolean isPushEnabled = PreferenceUtils.getBoolPreference(KEY_PUSH_ENABLE, true, context);
		return isPushEnabled;
	}

	public static void setPushEnabled(boolean isPushEnabled, Context context) {

		PreferenceUtils.saveBoolPreference(KEY_PUSH_ENABLE, isPushEnabled, context);
	}

	/**
	 * Order is push flag, Wi-Fi image flag, font size: push on, Wi-Fi off and size 2 give ["1",
	 * "0", "2"]; auto-download and no-image mode are left out.
	 */
	public static List<String> getSettingInfoList(Context context) {

		List<String> userInfo = new ArrayList<String>();

		boolean isPush = getPushEnabled(context);
		boolean wifiDownLoad = getWifiDownloadImage(context);
		int size = getFontSize(context);

		userInfo.add(isPush ? "1" : "0");
		userInfo.add(wifiDownLoad ? "1" : "0");
		userInfo.add( size+"");
		return userInfo;
	}


	/**
	 * Only the exact string "0" turns a flag off, so "1", "true" or "" all turn it on.
	 */
	public static void saveUserInfo(List<String> info, Context context) {

		if (CheckUtils.isNoEmptyList(info)) {

			setPushEnabled("0".equals(info.get(0)) ? false : true, context); 
			
			// Indexes as getSettingInfoList writes them: 1 Wi-Fi image flag, 2 font size.
			setWifiDownloadImage("0".equals(info.get(1)) ? false : true , context); 
			// A font size that is not a number, or a missing third entry, is ignored and the saved
			// size stays.
			try {
				setFontSize(Integer.parseInt(info.get(2)));
			}catch(Exception e){
			}
		}
	}

}

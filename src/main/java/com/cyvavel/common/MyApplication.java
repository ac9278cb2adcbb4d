/*
 * Application object that keeps app-wide settings and login state in memory for the life of the
 * process, through plain setters and getters; nothing here writes them to storage.
 */
package com.cyvavel.common;

import android.preference.PreferenceManager;

import com.baidu.frontia.FrontiaApplication;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends FrontiaApplication {
	
	private int versionCode;
	
	private String token;
	
	private boolean pushEnabled;
	
	private boolean nightMode;
	
	private boolean wifiOnly;
	
	private long lastUpdate;
	
	private String userId;
	
	private String userName;
	
	private boolean loggedIn;
	
	/**
	 * Raw map from key to a boxed Long time, created in onCreate and returned live by
	 * getTimestamps, so changes made through either path are seen by both.
	 */
	private Map timestamps;
	
	public final void setVersionCode(int code){
		this.versionCode = code;
	}

	public final void setToken(String token) {
		this.token = token;
	}
	
	public final void setPushEnabled(boolean pushEnable) {
		this.pushEnabled = pushEnable;
	}
	
	public final void setWifiOnly(boolean wifiOnly){
		this.wifiOnly = wifiOnly;
	}
	
	public final void setLastUpdate(long lastUpdate){
		this.lastUpdate = lastUpdate;
	}
	
	public final void setUserId(String id){
		this.userId = id;
	}
	
	public final void setUserName(String name){
		this.userName = name;
	}
	
	public final void setLoggedIn(boolean isLogged){
		this.loggedIn = isLogged;
	}
	
	public final void putTimestamp(String key, long time){
		timestamps.put(key, time);
	}
	
	public final int getVersionCode(){
		return this.versionCode;
	}
	
	public final String getToken() {
		return this.token;
	}
	
	public final boolean getPushEnabled() {
		return this.pushEnabled;
	}
	
	public final boolean getWifiOnly(){
		return this.wifiOnly;
	}
	
	public final String getUserId(){
		return userId;
	}
	
	public final String getUserName(){
		return userName;
	}
	
	public final boolean getLoggedIn(){
		return loggedIn;
	}
	
	public final Map getTimestamps(){
		return this.timestamps;
	}
	
	public final void setNightModeFlag(boolean flag){
		this.nightMode = flag;
	}
	
	public final boolean getNightMode(){
		return nightMode;
	}

	@Override
	public void onCreate() {
		PreferenceManager.getDefaultSharedPreferences(this);
		super.onCreate();
		// The map is created only after super.onCreate, so it is null before onCreate runs and
		// putTimestamp would throw a NullPointerException then.
		timestamps = new HashMap();
	}
	
}

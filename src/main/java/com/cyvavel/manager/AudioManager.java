/*
 * Singleton front end that controls AudioService by starting it with an Intent whose "commend"
 * extra carries a numeric command, plus any arguments. Each method builds a fresh Intent and calls
 * startService, so each command is delivered through the service's start path rather than a
 * binding. The Context is replaced on every getInstance call and shared by all methods, so
 * getInstance must be called before any command is sent.
 */
package com.cyvavel.manager;

import android.content.Context;
import android.content.Intent;

import com.cyvavel.audio.AudioService;
import com.cyvavel.entry.NewsDetail;
import com.cyvavel.utils.MLog;

public class AudioManager {
	private static AudioManager manager = null;
	private static Context mContext;

	private AudioManager() {
	}

	public static synchronized AudioManager getInstance(Context context) {
		// Stored statically before the null check, so the latest caller's Context is the one used
		// for all later commands.
		mContext = context;

		if (manager == null) {
			manager = new AudioManager();
		}
		return manager;
	}
	
	
	/**
	 * 点击后开始播放
	 * @param playDetail
	 * @param position
	 */
	public void play(NewsDetail playDetail, int position) {
		// playDetail must be non-null, because toString is called on it here.
		MLog.i("playdetail="+playDetail.toString());
		MLog.i("position="+position);
		Intent intent = new Intent();
		intent.putExtra("commend", 1000);
		intent.putExtra("news_detail", playDetail);
		intent.putExtra("position", position);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	
	/**
	 * 按位置开始播放
	 * @param position
	 */
	public void play(int position) {
		// Sends the same command code as play(NewsDetail, int) but with no news_detail extra, only
		// the position.
		Intent intent = new Intent();
		intent.putExtra("commend", 1000);
		intent.putExtra("position", position);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	
	
	public void stop() {
		Intent intent = new Intent();
		intent.putExtra("commend", 1001);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	
	public void resume() {
		Intent intent = new Intent();
		intent.putExtra("commend", 1002);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	

	public void next() {
		Intent intent = new Intent();
		intent.putExtra("commend", 1003);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	
	
	public void previous() {
		Intent intent = new Intent();
		intent.putExtra("commend", 1004);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	

	public void seekTo(int position) {
		Intent intent = new Intent();
		intent.putExtra("commend", 1005);
		// The target position travels under seeking_position, not under position as in the play
		// methods.
		intent.putExtra("seeking_position", position);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	
	
	

	public void setGoAhead() {
		Intent intent = new Intent();
		intent.putExtra("commend", 1007);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	
	public void setNotGoAhead() {
		Intent intent = new Intent();
		intent.putExtra("commend", 1008);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}
	
	public void shutdown() {
		Intent intent = new Intent();
		intent.putExtra("commend", 1009);
		intent.setClass(mContext, AudioService.class);
		mContext.startService(intent);
	}

	
}

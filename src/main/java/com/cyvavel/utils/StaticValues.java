/*
 * Holds intent-extra keys and a date pattern used around login and sharing, plus getImageBytes,
 * which downloads the whole response body of a URL into memory. Callers get the bytes, or null
 * when the URL is malformed or any connect or read step throws.
 */
package com.cyvavel.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

public class StaticValues {
	/** WY登陆来源页面 */
	public static final String INTENT_WY_LOGIN_FROM = "wy.login.from";
	/** WY登录得到的access_token的key */
	public static final String WY_ACCESS_TOKEN = "wy.access.token";
	/**
	 * Keys for the text and the picture handed to a share screen.
	 */
	public static final String INTENT_SHARE_CONTENT = "intent.share.content";
	public static final String INTENT_SHARE_PIC = "intent.share.pic";
	/** 新浪微博过期时间的格式 */
	public static final String SINA_EXPIRE_DATE_FORMAT = "yyyy-MM-dd HH:mm";

	/**
	 * 从url读取图片的byte数组
	 */
	public static byte[] getImageBytes(String urlString) {
		byte[] imageData = null;
		URL url = null;
		ByteArrayOutputStream baos = null;
		InputStream is = null;
		try {
			url = new URL(urlString);
			// Proxy.NO_PROXY sends the request directly even when a system proxy is set; the
			// 15-second connect and read timeouts limit how long the call blocks.
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
			urlConnection.setRequestMethod("GET");
			// 连接超时
			urlConnection.setConnectTimeout(15000);
			// 读取超时
			urlConnection.setReadTimeout(15000);
			urlConnection.setDoInput(true);
			urlConnection.connect();
			is = urlConnection.getInputStream();
			baos = new ByteArrayOutputStream();
			int ch;
			// Reads one byte per call until read returns -1 at end of stream, so the whole body
			// ends up buffered in baos.
			while ((ch = is.read()) != -1) {
				baos.write(ch);
			}
			byte[] bytes = baos.toByteArray();
			baos.close();
			is.close();
			return bytes;
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		// Reached only after an exception, so imageData is still null here.
		return imageData;
	}

}

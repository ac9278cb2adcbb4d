/*
 * Handles the user endpoints: login and user-info requests go through the inherited getWebObj with
 * a UserJsonParser whose flag is passed in by the caller, and an image upload is sent as a
 * hand-built multipart POST whose reply is parsed the same way. One shared instance is created
 * lazily. The upload sends the token UserManager holds for the given context as the JSESSIONID
 * cookie.
 */
package com.cyvavel.manager;

import android.content.Context;

import com.cyvavel.http.HttpBot;
import com.cyvavel.manager.parser.json.UserJsonParser;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.UUID;

public class LoginManager extends BaseManager {

	private static LoginManager manager = null;

	/**
	 * Lazily creates the single instance on first call; synchronized so two threads cannot both
	 * see null and build two.
	 */
	public synchronized static LoginManager getInstance() {

		if (manager == null) {
			manager = new LoginManager();
		}
		return manager;
	}

	/**
	 * Returns whatever object the parser built, cast to a map; the flag goes to UserJsonParser
	 * unchanged and any failure from the request or the parser reaches the caller.
	 */
	public Map<String, Object> postLoginInfo(String url,
			Map<String, String> params, Map<String, String> headers,
			String httpType, int flag)
			throws Exception {
		try {
			Map<String, Object> user = (Map<String, Object>) getWebObj(url,
					params, headers, httpType, new UserJsonParser(flag));
			return user;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Same request path as postLoginInfo, but the result is cast to a map of strings, so the
	 * caller must pick a flag whose parser yields string values.
	 */
	public Map<String, String> postUserInfo(String url,
			Map<String, String> params, Map<String, String> headers,
			String httpType, int flag) throws Exception {
		try {
			Map<String, String> user = (Map<String, String>) getWebObj(url, params,
					headers, httpType, new UserJsonParser(flag));
			return user;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Uploads the file, then parses the reply with parser flag 10; when post returns null, the
	 * parser receives null.
	 */
	public Map<String, String> postImage(File file, Context context, String url)
			throws Exception {
		String json = post(url, file, context);
		Map<String, String> user = (Map<String, String>) new UserJsonParser(10)
				.getObject(json);
		return user;
	}
	/**
	 * Returns the response text, or null when file is null or any step throws, because the catch
	 * swallows the exception.
	 */
	public String post(String url, File file, Context context){
		
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String PREFIX = "--", LINEND = "\r\n";
		String MULTIPART_FROM_DATA = "multipart/form-data";
		
		HttpBot http = new HttpBot();
		try {
			HttpURLConnection conn = http.getHttpURLConnection(url, "POST");

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			// The boundary declared here must match the one written before and after the part, or
			// the server cannot split the body.
			conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);
			conn.setRequestProperty("X-Requested-With", "XMLHttpRequest");
			conn.setRequestProperty("Cookie", "JSESSIONID=" + UserManager.getUserToken(context));
			
			DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
			// 发送文件数据
			if (file != null) {
				StringBuilder sb1 = new StringBuilder();
				sb1.append(PREFIX);
				sb1.append(BOUNDARY);
				sb1.append(LINEND);
				sb1.append("Content-Disposition: form-data; name=\"image\"; filename=\"" + file.getName() + "\"" + LINEND);
				sb1.append("Content-Type: image/jpeg; " + LINEND);
				sb1.append(LINEND);
				outStream.write(sb1.toString().getBytes());
				InputStream is = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int len = 0;
				// Copies the file in 1 KB chunks, writing only len bytes of each read, so the last
				// short chunk adds no stale bytes.
				while ((len = is.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}

				is.close();
				// CRLF ends the file part; the closing delimiter written next is the boundary with
				// two extra dashes after it.
				outStream.write(LINEND.getBytes());
				// 请求结束标志
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
				outStream.write(end_data);
				outStream.flush();
				// The reply is read only after the whole body has been written and flushed.
				String data = http.getResponseStringFromConnection(conn);
				
				return data;
			}
		} catch (Exception e) {
		}
		return null;
	}

}

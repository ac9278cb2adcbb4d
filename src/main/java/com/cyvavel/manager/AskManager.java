/*
 * Singleton that fetches question-and-answer data from the server and turns the JSON into
 * entities. The list and single-item methods hand a URL, params and HTTP method to BaseManager's
 * getWebList or getWebObj with the matching parser and rethrow failures; submitAskMsg instead
 * swallows them and returns null. Comments are posted through HttpBot to a fixed address and
 * parsed by HttpParseUtils, while comment lists are fetched through CommentsListManager.
 * getHttpURLConnection builds a raw connection with this manager's timeouts and headers.
 */
package com.cyvavel.manager;

import android.content.Context;
import android.os.Build;

import com.cyvavel.entry.Ask;
import com.cyvavel.entry.AskCommentGroup;
import com.cyvavel.entry.AskDomains;
import com.cyvavel.entry.AskGovernment;
import com.cyvavel.entry.Result;
import com.cyvavel.http.HttpBot;
import com.cyvavel.http.HttpParseUtils;
import com.cyvavel.manager.parser.json.AskCommentJsonParser;
import com.cyvavel.manager.parser.json.AskDonmainsJsonParser;
import com.cyvavel.manager.parser.json.AskGovernmentJsonParser;
import com.cyvavel.manager.parser.json.AskJsonParser;
import com.cyvavel.manager.parser.json.AskResultJsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public class AskManager extends BaseManager {

	// 连接超时时间
	private int connectTimeOut = DEFAULT_CONNECT_TIMEOUT;
	// 读取超时时间
	private int readTimeOut = DEFAULT_READ_TIMEOUT;
	
	// 图片下载连接超时时间
	private static final int DEFAULT_IMAGE_CONNECT_TIMEOUT = 5000;

	// 图片下载读取超时时间
	private static final int DEFAULT_IMAGE_READ_TIMEOUT = 10000;

	// 默认字符集
	private static final String DEFAULT_CHARSET_ENCODING = "GBK";
	
	private static AskManager manager = null;
	private InputStream inputStream;
	
	/**
	 * Lazily creates the single instance; synchronized so that concurrent first calls cannot
	 * create two.
	 */
	public static synchronized  AskManager getInstance(){
		if(manager == null){
			manager = new AskManager();
		}
		return manager;
	}

	/**
	 * Parses the response with AskDonmainsJsonParser; fetch and parse exceptions are rethrown to
	 * the caller rather than turned into null.
	 */
	public List<AskDomains> getDomainsByWeb(String url, Map<String, String> params,
			String httpType) throws Exception {
		try {
			List<AskDomains> newsList = (List<AskDomains>) getWebList(url,
					params, httpType, new AskDonmainsJsonParser());
			return newsList;

		} catch (Exception e) {
			throw e;
		}

	}
	
	public List<AskGovernment> getForumByWeb(String url, Map<String, String> params,
			String httpType) throws Exception {
		try {
			List<AskGovernment> newsList = (List<AskGovernment>) getWebList(url,
					params, httpType, new AskGovernmentJsonParser());
			return newsList;

		} catch (Exception e) {
			throw e;
		}

	}

	public List<Ask> getAskListByWeb(String url, Map<String, String> params,
			String httpType) throws Exception {
		try {
			List<Ask> newsList = (List<Ask>) getWebList(url, params,
					httpType, new AskJsonParser());
			return newsList;

		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * Same path as the list methods, but getWebObj asks the parser for a single Ask instead of a
	 * list.
	 */
	public Ask getAskByWeb(String url, Map<String, String> params,
			String httpType) throws Exception {
		try {
			Ask news = (Ask) getWebObj(url, params, httpType,
					new AskJsonParser());
			return news;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Unlike the other fetchers, exceptions here are swallowed, so a null map means the request or
	 * parse failed or the parser itself returned null.
	 */
	public Map<String  ,String> submitAskMsg(String url, Map<String, String> params,
			String httpType) throws Exception {
		Map<String  ,String> map = null;
		try {
			 map = (Map<String  ,String>) getWebObj(url, params, httpType,
					new AskResultJsonParser());
		} catch (Exception e) {

		}
		
		return map;
	}

	/**
	 * Returns an opened but not yet connected connection. The timeouts come from the instance
	 * fields, which start at BaseManager's 20000 ms defaults.
	 */
	public HttpURLConnection getHttpURLConnection(String urlStr, String method)
			throws IOException, ConnectTimeoutException, SocketTimeoutException {
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod(method);

		conn.setConnectTimeout(connectTimeOut);
		conn.setReadTimeout(readTimeOut);

		conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
		conn.setRequestProperty("Accept-Charset", DEFAULT_CHARSET_ENCODING);

		// 低版本系统关闭keep-alive
		if (Build.VERSION.SDK_INT < 8) {
			// This sets a JVM-wide system property, so it affects every later HTTP connection in
			// the process, not just this one.
			System.setProperty("http.keepAlive", "false");
		}

		return conn;
	}
	
	/**
	 * Posts uid, itemid, content and tagid and returns the parsed Result; if the post or the parse
	 * throws, it prints the stack trace and returns null.
	 */
	public Result submitComment(Context context, String id,
			String content, String tagid, String uid) {
		try {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("uid", uid);
			param.put("itemid", id);
			param.put("content", content);
			param.put("tagid", tagid);

			String json = HttpBot.getInstance().post("http://203.0.113.10:8181/i/comments/comment.json",
					param);

			Result result = HttpParseUtils.parseResult(json);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Fetches the raw JSON through CommentsListManager and parses it into an AskCommentGroup; any
	 * exception yields null.
	 */
	public  AskCommentGroup getCommentListByWeb(Context context,String clickId,String newsid,String tagid) {
		try {
			String json = CommentsListManager.getInstance().getNewCommentsJsonByWeb(clickId,newsid,tagid); 
				
			AskCommentGroup group = new AskCommentJsonParser().getObject(json); 
			
			return group;
		} catch (Exception e) {
		}
		return null;
	}
}

/*
 * Singleton manager that fetches keyword lists, search results, version data, recommendations and
 * cover data over HTTP and turns the JSON into entry objects. Each fetch method hands a URL,
 * parameters and request type, with a matching JSON parser, to the inherited getWebObj or
 * getWebList, and rethrows any exception unchanged. Keyword fetching drives the HttpBot itself,
 * and downLoadUpdateByWeb writes a stream to a local file.
 */
package com.cyvavel.manager;

import com.cyvavel.entry.Cover;
import com.cyvavel.entry.Recommend;
import com.cyvavel.entry.SearchListEntry;
import com.cyvavel.entry.Version;
import com.cyvavel.http.HttpBot;
import com.cyvavel.manager.parser.json.CoverJsonParser;
import com.cyvavel.manager.parser.json.KeywordJsonParser;
import com.cyvavel.manager.parser.json.RecommendJsonParser;
import com.cyvavel.manager.parser.json.SearchListJsonParser;
import com.cyvavel.manager.parser.json.VersionJsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Map;

public class SystemManager extends BaseManager {
private static SystemManager manager = null;
	
	/**
	 * Lazily creates the one shared instance; synchronized so two threads cannot each create one.
	 */
	public static synchronized SystemManager getInstance(){
	    if (manager == null) {
	    	manager = new SystemManager();
	    }
	    return manager;
	}
	public String[] getKeyWordByWeb(String url, Map<String,String> params,String httpType) throws Exception{
		HttpBot http = getHttpBot();
		// up to two attempts on network errors
		int tryNum = 2;
		while (tryNum > 0) {
			try {
				// Sends a GET to url with no parameters and parses the reply into a string array.
				String json = http.request(url, null, "GET");
				return (String[]) new KeywordJsonParser().getObject(json);
			} catch (IOException e) {
				tryNum--;
			} finally {
				http.close();
			}
		}
		// Reached only after both attempts failed with IOException.
		return null;
	}
	
	public ArrayList<SearchListEntry> getSearchNewsByWeb(String url, Map<String,String> params,String httpType) throws Exception{
		ArrayList<SearchListEntry> newsList = null;
		try {
			newsList = (ArrayList<SearchListEntry>) getWebList(url, params, httpType, new SearchListJsonParser());
		} catch (Exception e) {
			throw e;
		}
		return newsList;
	}
	
	/**
	 * Returns true only if the copy ran to the end; any exception while creating the file,
	 * connecting, reading or writing is swallowed and reported as false.
	 */
	public boolean downLoadUpdateByWeb(String sdString){
		boolean result = false;
		
		try {
			File file =  new File(sdString);
			FileOutputStream fos = new FileOutputStream(file);
	        BufferedOutputStream bos = new BufferedOutputStream(fos);
	        URL destUrl = new URL("");
	        URLConnection urlConnection = destUrl.openConnection();
	        InputStream is = urlConnection.getInputStream();
	        BufferedInputStream bis = new BufferedInputStream(is);
	        // Copies in 1024-byte chunks until read returns -1 at end of stream.
	        byte[] buff = new byte[1024];
	        int read = 0;
			while ((read = bis.read(buff, 0, buff.length)) != -1) {
				bos.write(buff, 0, read);
			}
			bos.flush();
			bis.close();
			bos.close();
			result = true;
			
		} catch (Exception e) {
			result = false;
		}
		
		return result;
	}
	
	public Version getVersionByWeb(String url, Map<String, String> params, String httpType) throws Exception{
		Version version = null;
		try {
			version = (Version) getWebObj(url, params, httpType, new VersionJsonParser());
		} catch (Exception e) {
			throw e;
		}
		return version;
	}
	
	public Recommend getRecommendByWeb(String url, Map<String, String> paramas, String httpType) throws Exception{
		Recommend recommend = null;
		try {
			recommend = (Recommend) getWebObj(url, paramas, httpType, new RecommendJsonParser());
		} catch (Exception e) {
			throw e;
		}
		return recommend;
	}
	public Cover getCoverByWeb(String url, Map<String,String> params, String httpType, String key) throws Exception{
		Cover cover = null;
		try {
			cover = (Cover) getWebObj(url, params, httpType, new CoverJsonParser(key));
		} catch (Exception e) {
			throw e;
		}
		return cover;
	}

}

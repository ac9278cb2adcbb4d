/*
 * Singleton that fetches version and recommendation data through the inherited getWebObj with a
 * matching JSON parser, rethrowing any failure unchanged, and can download an update stream into a
 * local file.
 */
package com.cyvavel.manager;

import com.cyvavel.entry.Recommend;
import com.cyvavel.entry.Version;
import com.cyvavel.manager.parser.json.RecommendJsonParser;
import com.cyvavel.manager.parser.json.VersionJsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class VersionManager extends BaseManager {
	private static VersionManager manager = null;
	
	/**
	 * Lazily creates the shared instance under a class lock, so concurrent first calls share one
	 * object.
	 */
	public static synchronized VersionManager getInstance(){
	    if (manager == null) {
	      manager = new VersionManager();
	    }
	    return manager;
	}
	
	/**
	 * The target file is created or truncated before the connection opens; every exception is
	 * swallowed and reported as false, and true means the copy loop reached end of stream and both
	 * streams were closed.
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

}

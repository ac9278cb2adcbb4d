/*
 * Derives a cache file name from an image URL by passing the URL to StringUtils.getMD5Str.
 */
package com.cyvavel.imageloader;

import com.cyvavel.utils.StringUtils;

public class CacheHelper {

	public static String getFileNameFromUrl(String url) {
		return StringUtils.getMD5Str(url);
	}

}

/*
 * Gives the utilities one call that reads a whole InputStream into bytes by delegating to
 * HttpRequestUtils.
 */
package com.cyvavel.utils;

import com.cyvavel.http.HttpRequestUtils;

import java.io.InputStream;

/** Stream helper of the Weibo utilities. */
public class NetUtils {

    /** Reads the whole stream and closes it. */
    public static byte[] load(InputStream in) throws Exception {
        return HttpRequestUtils.readInputStream(in);
    }
}

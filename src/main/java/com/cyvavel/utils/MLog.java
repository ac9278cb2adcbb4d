/*
 * Writes info-level log lines under one fixed tag, and renders a URL plus a parameter map as a
 * GET-style query string for logging.
 */
package com.cyvavel.utils;

import android.util.Log;

import java.util.Map;

/** Debug log of the app, and the GET form of a request's parameters. */
public class MLog {

    private static final String TAG = "cyvavel";

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    /** Logs a POST request as its GET equivalent. */
    public static void httpPost(String tag, String url, Map<String, String> params) {
        Log.i(TAG, tag + ": " + urlPost2Get(url, params));
    }

    /** url?k=v&k2=v2 with the values as given (callers encode them); no params gives the url. */
    public static String urlPost2Get(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Example: "a?x=1" with {y=2} gives "a?x=1&y=2", while "a" gives "a?y=2"; pairs follow the
        // map's iteration order, and null values become empty.
        sb.append(url.indexOf('?') < 0 ? '?' : '&');
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }
}

/*
 * Fetches a URL's body as text over an HttpBot connection, unpacking it when its first bytes mark
 * gzip or zip data, and always closes the connection afterwards.
 */
package com.cyvavel.utils;

import com.cyvavel.http.HttpBot;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

/** Text of a URL (the SAX channel list path), over an HttpBot connection. */
public class HttpUtil {

    /** GET url and decode the body with charset; timeoutSeconds bounds connect and read; null on failure. */
    public static String readTextFromUrl(String url, String charset, int timeoutSeconds) {
        HttpBot bot = new HttpBot();
        // Converts seconds to the milliseconds HttpBot takes.
        bot.setConnectTimeOut(timeoutSeconds * 1000);
        bot.setReadTimeOut(timeoutSeconds * 1000);
        return read(bot, url, charset);
    }

    /** GET url whose body is gzip- or zip-packed text; null on failure. */
    public static String readUnCompressTextFromUrl(String url, String charset) {
        // HttpBot's own default timeouts apply here.
        return read(new HttpBot(), url, charset);
    }

    /** Reads the body, unpacking a gzip stream or the first entry of a zip file. */
    private static String read(HttpBot bot, String url, String charset) {
        try {
            HttpURLConnection conn = bot.getHttpURLConnection(url, "GET");
            byte[] body = NetUtils.load(conn.getInputStream());
            // Packing is detected from the body's first two bytes, not from headers. The & 0xff is
            // needed because Java bytes are signed, so 0x8b reads back as -117. A plain body
            // passes through both methods unchanged.
            if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
                body = NetUtils.load(new GZIPInputStream(new ByteArrayInputStream(body)));
            } else if (body.length > 1 && body[0] == 'P' && body[1] == 'K') {
                ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body));
                // Only the first entry is read; any later entries are ignored.
                zip.getNextEntry();
                body = NetUtils.load(zip);
            }
            return new String(body, charset);
        } catch (Exception e) {
            return null;
        } finally {
            bot.close();
        }
    }
}

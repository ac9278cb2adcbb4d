package com.cyvavel.http;

import java.io.OutputStream;
import java.net.HttpURLConnection;

/** POST of a ready-made form body (the question service). */
public class GalazinHttpRequest {

    /** Posts formBody ("a=b&c=d", already encoded) and returns the response text, or null on failure. */
    public static String sendPost(String url, String formBody) {
        HttpBot bot = new HttpBot();
        try {
            HttpURLConnection conn = bot.getHttpURLConnection(url, "POST");
            byte[] data = (formBody == null ? "" : formBody).getBytes("UTF-8");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            return bot.getResponseStringFromConnection(conn);
        } catch (Exception e) {
            return null;
        } finally {
            bot.close();
        }
    }
}

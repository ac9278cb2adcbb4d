/*
 * Sends one form that is already encoded, using a fresh HttpBot, turns every failure into null,
 * and closes the connection in all cases.
 */
package com.cyvavel.http;

import java.net.HttpURLConnection;

/** POST of a ready-made form body (the question service). */
public class GalazinHttpRequest {

    /** Posts formBody ("a=b&c=d", already encoded) and returns the response text, or null on failure. */
    public static String sendPost(String url, String formBody) {
        // A new bot for each call, so its connection fields are never shared with other requests.
        HttpBot bot = new HttpBot();
        try {
            HttpURLConnection conn = bot.getHttpURLConnection(url, "POST");
            HttpBot.writeForm(conn, formBody == null ? "" : formBody);
            return bot.getResponseStringFromConnection(conn);
        } catch (Exception e) {
            return null;
        } finally {
            bot.close();
        }
    }
}

// Stand-in for the Sina Weibo SDK's AsyncWeiboRunner (com.sina.weibo.sdk.net): sends the request on a worker thread through HttpURLConnection and reports the reply on the main thread.
package com.sina.weibo.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AsyncWeiboRunner {

    public static void requestAsync(final String url, final WeiboParameters params, final String httpMethod,
            final RequestListener listener) {
        new Thread("weibo-request") {
            @Override
            public void run() {
                String response = null;
                WeiboException error = null;
                try {
                    response = request(url, params, httpMethod);
                } catch (WeiboException e) {
                    error = e;
                }
                final String r = response;
                final WeiboException err = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (err != null) {
                            listener.onWeiboException(err);
                        } else {
                            listener.onComplete(r);
                        }
                    }
                });
            }
        }.start();
    }

    static String request(String url, WeiboParameters params, String httpMethod) {
        String target = url;
        String query = params == null ? "" : params.encodeUrl();
        boolean post = "POST".equalsIgnoreCase(httpMethod);
        if (!post && query.length() > 0) {
            target += (target.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                byte[] body = query.getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = in == null ? "" : read(in);
            // A status other than 200 becomes a plain WeiboException whose message carries the
            // status and the body. The Weibo SDK throws WeiboHttpException here instead, which
            // exposes the status code through getStatusCode.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new WeiboException("HTTP " + status + ": " + text);
            }
            return text;
        } catch (IOException e) {
            throw new WeiboException(String.valueOf(e), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

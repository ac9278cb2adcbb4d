/*
 * Sends HTTP requests over HttpURLConnection and returns each response as text. A request passes
 * through getHttpURLConnection, which sets timeouts and headers and remembers the connection, then
 * through writeForm for a body, then through getResponseStringFromConnection, which unpacks gzip
 * or deflate and decodes by the response charset. The current connection and stream are kept in
 * volatile fields, so close() sees them even when called from another thread. getInstance hands
 * out one shared bot.
 */
package com.cyvavel.http;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * The HTTP client behind the managers (HttpURLConnection). Every request throws IOException on a
 * network failure or an error status, which BaseManager answers with one retry; close() releases
 * only the connection of the current request, so the bot can be used again.
 */
public class HttpBot {

    // 连接超时时间
    private int connectTimeOut = 20000;
    // 读取超时时间
    private int readTimeOut = 20000;

    // 默认字符集
    private static final String DEFAULT_CHARSET_ENCODING = "GBK";
    /** Charset of a response that names none. */
    private static final String DEFAULT_RESPONSE_CHARSET = "UTF-8";

    /**
     * Created on the first getInstance call; the method is synchronized, so two threads cannot
     * create two bots.
     */
    private static HttpBot instance;

    /**
     * Holds only the latest connection, so a later request replaces the one that close() would
     * release.
     */
    private volatile HttpURLConnection connection;
    private volatile InputStream inputStream;

    public static synchronized HttpBot getInstance() {
        if (instance == null) {
            instance = new HttpBot();
        }
        return instance;
    }

    public void setConnectTimeOut(int connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
    }

    public void setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    /** Builds and configures a connection; the caller connects and reads it. */
    public HttpURLConnection getHttpURLConnection(String urlStr, String method) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod(method);

        conn.setConnectTimeout(connectTimeOut);
        conn.setReadTimeout(readTimeOut);

        // Asks for compressed replies; getResponseStringFromConnection must undo the compression,
        // so these two places change together.
        conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
        conn.setRequestProperty("Accept-Charset", DEFAULT_CHARSET_ENCODING);

        // 低版本系统关闭keep-alive
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
        // Remembered before the caller connects, so close() can disconnect a request that is still
        // running.
        connection = conn;
        return conn;
    }

    public String get(String url) throws IOException {
        // A GET with no form: encodeForm(null) returns an empty string, so the url is used
        // unchanged.
        return post(url, null, null, "GET");
    }

    /** POST of an application/x-www-form-urlencoded body. */
    public String post(String url, Map<String, String> form) throws IOException {
        return post(url, form, null, "POST");
    }

    public String request(String url, Map<String, String> form, String method) throws IOException {
        return post(url, form, null, method);
    }

    /**
     * Sends form (may be null) with the extra headers: as the body for POST, as the query
     * otherwise. Returns the response text.
     */
    public String post(String url, Map<String, String> form, Map<String, String> headers, String method)
            throws IOException {
        String body = encodeForm(form);
        boolean isPost = "POST".equalsIgnoreCase(method);
        // For methods other than POST, the form goes into the url: "/p" with {a=1} becomes
        // "/p?a=1", and "/p?x=2" becomes "/p?x=2&a=1".
        if (!isPost && body.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? '?' : '&') + body;
        }
        HttpURLConnection conn = getHttpURLConnection(url, isPost ? "POST" : method.toUpperCase());
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        if (isPost) {
            writeForm(conn, body);
        }
        return getResponseStringFromConnection(conn);
    }

    /** Sends body (already form-encoded, "a=b&c=d") as the request's form body. */
    static void writeForm(HttpURLConnection conn, String body) throws IOException {
        // Encoded as UTF-8 bytes first, so the exact byte count is known for fixed-length
        // streaming.
        byte[] data = body.getBytes("UTF-8");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        conn.setFixedLengthStreamingMode(data.length);
        OutputStream out = conn.getOutputStream();
        out.write(data);
        out.close();
    }

    /** Reads the response text, unpacking gzip/deflate; an error status throws IOException. */
    public String getResponseStringFromConnection(HttpURLConnection conn) throws IOException {
        // HttpURLConnection throws IOException here for an error status of 400 or above, which is
        // how HTTP failures reach callers.
        InputStream in = conn.getInputStream();
        String encoding = conn.getContentEncoding();
        if ("gzip".equalsIgnoreCase(encoding)) {
            in = new GZIPInputStream(in);
        } else if ("deflate".equalsIgnoreCase(encoding)) {
            in = new InflaterInputStream(in);
        }
        inputStream = in;
        try {
            // Decodes the bytes from HttpRequestUtils.readInputStream with the charset named in
            // Content-Type, or UTF-8 if none is named.
            return new String(HttpRequestUtils.readInputStream(in), charsetOf(conn.getContentType()));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            inputStream = null;
        }
    }

    /** Releases the connection of the current request. */
    public void close() {
        InputStream in = inputStream;
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            inputStream = null;
        }
        // The connection is copied to a local as the stream was, then disconnected; the field is
        // cleared, so a second close() does nothing.
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
            connection = null;
        }
    }

    /**
     * Joins the entries as key=value pairs separated by '&', URL-encoding each side as UTF-8; a
     * null value becomes empty, so {q=a b, p=null} gives "q=a+b&p=", and a null map gives "".
     */
    static String encodeForm(Map<String, String> form) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (form != null) {
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /**
     * Takes the charset parameter from a Content-Type: "text/html; charset=\"GBK\"" yields GBK
     * once quotes and spaces are removed; a missing parameter or a null header gives UTF-8.
     */
    static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    return part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return DEFAULT_RESPONSE_CHARSET;
    }
}

/*
 * Shared base for the managers, giving database access through DBConnectManager and network
 * helpers that fetch text and parse it. JSON paths go through getJsonStr or getUserJsonStr
 * (HttpBot with one retry on IOException) into a BaseJsonParser. XML paths go through
 * getParsedHandler, which takes HTTP text or an inline string, into a SAX BaseHandler.
 * getPostResult is a separate form POST through Apache HttpClient, and addPostParams appends
 * device fields to a request map. The JSON helpers let non-IO exceptions reach the caller, while
 * the XML and getPostResult paths return null or an empty list instead.
 */
package com.cyvavel.manager;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.cyvavel.db.DBConnectManager;
import com.cyvavel.http.HttpBot;
import com.cyvavel.manager.parser.json.BaseJsonParser;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.DeviceParameter;
import com.cyvavel.utils.HttpUtil;
import com.cyvavel.utils.StringUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class BaseManager {
    public static final String SUCCESS_RESULT = "0";
    /**
     * AskManager uses these values as HttpURLConnection timeouts, which are in milliseconds, so
     * they mean 20 s each.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 20000;
    public static final int DEFAULT_READ_TIMEOUT = 20000;

    /** 图片下载连接超时时间 */
	public static final int DEFAULT_IMAGE_CONNECT_TIMEOUT = 5000;

	/**  图片下载读取超时时间 */
	public static final int DEFAULT_IMAGE_READ_TIMEOUT = 10000;


    public static SQLiteDatabase getDBWriter() {
        return DBConnectManager.getDBWriter();
    }

    public static SQLiteDatabase getDBReader() {
        return DBConnectManager.getDBReader();
    }

    /**
     * Returns an empty list when fetching or parsing fails; on success it returns whatever the
     * handler's getObjectList gives, which is null for the base class.
     */
    protected List getWebList(String url, boolean needUnCompress,
            BaseHandler baseHandler) {
        List list = new ArrayList();
        BaseHandler handler = getParsedHandler(url,
                needUnCompress, baseHandler);
        if (handler != null) {
            list = handler.getObjectList();
        }
        return list;
    }

    /**
     * 获得HttpBot对象
     *
     * @return HttpBot get
     */
    public static HttpBot getHttpBot() {
        // Builds a new HttpBot on every call, so separate requests never share one instance;
        // getJsonStr closes it after each attempt.
        HttpBot httpBot = new HttpBot();
        httpBot.setReadTimeOut(DEFAULT_READ_TIMEOUT);
        httpBot.setConnectTimeOut(DEFAULT_CONNECT_TIMEOUT);
        return httpBot;
    }

    /**
     * 按请求方法获得json字符串,IO异常时重试
     *
     * @param url
     *            请求URL
     * @param params
     *            请求参数
     * @param type
     *            请求方法
     * @return json字符串
     * @throws Exception
     */
    protected String getJsonStr(String url, Map<String, String> params,
            String type) throws Exception {
        String str = null;
        HttpBot httpBot = getHttpBot();

        // Allows two attempts in total: an IOException decrements the count and loops, so 2
        // becomes 1 and the request is retried, then 1 becomes 0 and the method returns null. Any
        // other exception escapes at once.
        int CONNECT_TRY_NUMBER = 2;
        do {
            try {
                if ("POST".equalsIgnoreCase(type)) {
                	return httpBot.post(url, params);
                } else if ("GET".equalsIgnoreCase(type)) {
                	return httpBot.get(url);
                } else {
                	// An unrecognised method leaves the loop immediately, so the result is null
                	// and no request is sent.
                	break;
                }
            } catch (IOException e) {
                --CONNECT_TRY_NUMBER;
            } finally {
                // Runs after every attempt, including a successful return, so the bot is closed
                // before the string reaches the caller.
                httpBot.close();
            }
        } while (CONNECT_TRY_NUMBER > 0);

        return str;
    }

    /**
     * 获取列表数据
     *
     * @param url
     *            请求URL
     * @param params
     *            请求参数
     * @param type
     *            请求方法
     * @param jsonHandler
     *            解析器
     * @return 数据对象
     * @throws Exception
     */
    protected List getWebList(String url, Map<String, String> params,
            String type, BaseJsonParser jsonHandler) throws Exception {
        // The list stays null when no parser is passed; otherwise the parser receives the raw
        // string, which is null after two failed attempts.
        List list = null;
        try {
            String strJson = getJsonStr(url, params, type);
            if (jsonHandler != null) {
                list = jsonHandler.getObjectList(strJson);
            }
        } catch (Exception e) {
            throw e;
        }
        return list;
    }

    protected Object getWebObj(String url, Map<String, String> params,
            String type, BaseJsonParser jsonHandler) throws Exception {
        Object result = null;
        try {
            String strJson = getJsonStr(url, params, type);
            if (jsonHandler != null) {
                result = jsonHandler.getObject(strJson);
            }
        } catch (Exception e) {
            throw e;
        }
        return result;
    }

    protected String getUserJsonStr(String url, Map<String, String> params,
            Map<String, String> headerMap, String type) throws Exception {
        String str = null;
        HttpBot httpBot = getHttpBot();
        // Uses the same two-attempt loop as getJsonStr, but always calls post with the headers and
        // type, so there is no GET or unknown-type branch.
        int connectTryTimes = 2;
        do {
            try {
                return httpBot.post(url, params, headerMap, type);
            } catch (IOException e) {
                --connectTryTimes;
            } finally {
                httpBot.close();
            }
        } while (connectTryTimes > 0);
        return str;
    }

    protected Object getWebObj(String url, Map<String, String> params,
            Map<String, String> headerMap, String type, BaseJsonParser jsonHandler)
            throws Exception {
        Object result = null;
        try {
            String strJson = getUserJsonStr(url, params, headerMap, type);
            if (jsonHandler != null) {
                result = jsonHandler.getObject(strJson);
            }
        } catch (Exception e) {
            throw e;
        }
        return result;
    }

    protected String getWebString(String url, Map<String, String> params,
            String type) throws Exception {
        String result = null;
        try {
            result = getJsonStr(url, params, type);
        } catch (Exception e) {
            throw e;
        }

        return result;
    }

    /**
     * Adds to the given map in place, or to a new map when it is null, and returns it; existing
     * udid, version, devicetype, device_size and devicemodel keys are overwritten. For example,
     * width 720 and height 1280 give device_size "720x1280".
     */
    public Map<String, String> addPostParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        String mac = DeviceParameter.getDeviceId();
        int version = CommonUtils.getCurrentVersionCode();
        String app_id = "2";
        params.put("udid", mac);
        params.put("version", version + "");
        params.put("devicetype", app_id);
        params.put("device_size", DeviceParameter.getScreenWidth() + "x"
                + DeviceParameter.getScreenHeight());
        // Only the manufacturer-model pair is URL-encoded; the other values go in as they are.
        params.put(
                "devicemodel",
                StringUtils
                        .encodeURL(Build.MANUFACTURER + "-" + Build.MODEL));

        return params;
    }

    /**
     * Parses into baseHandler and returns its getObject result, or null if fetching or parsing
     * failed.
     */
    protected Object getWebObj(String url, boolean needUnCompress,
            BaseHandler baseHandler) {
        BaseHandler handler = getParsedHandler(url, needUnCompress, baseHandler);
        if (handler != null) {
            return handler.getObject();
        } else {
            return null;
        }
    }

    /**
     * Returns the same handler after parsing, or null on any failure, which callers use as the
     * error signal.
     */
    private BaseHandler getParsedHandler(String url, boolean needUnCompress,
            BaseHandler baseHandler) {

        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser sax;
        try {
            sax = factory.newSAXParser();
            XMLReader reader = sax.getXMLReader();
            // 不解析外部实体
            try {
                // External general and parameter entities are turned off, so the parser does not
                // load content the document names; if the reader rejects a feature, the error is
                // ignored and parsing goes on.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            reader.setContentHandler(baseHandler);// 注册事件处理程序
            String content = null;
            // A url starting with "http" is fetched as UTF-8 text; anything else is taken as the
            // XML itself, so passing "<root>...</root>" parses that string directly.
            if (url.startsWith("http")) {
                if (needUnCompress) {
                    content = HttpUtil.readUnCompressTextFromUrl(url, "UTF-8");
                } else {
                    content = HttpUtil.readTextFromUrl(url, "UTF-8", 15);
                }
            } else {
                content = url;
            }

            // A null content makes StringReader throw, which lands in the catch and yields null.
            reader.parse(new InputSource(new StringReader(content)));

        } catch (Exception e1) {
            baseHandler = null;
        }
        return baseHandler;
    }

    /**
     * Form-encodes the pairs as UTF-8 and POSTs them with 10 s connect and socket timeouts,
     * following redirects. It returns the body only for status 200, and null for any other status
     * or any exception.
     */
    public String getPostResult(String url,
            List<NameValuePair> postParameters) {
        String result = null;
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 10 * 1000); // 10s
        HttpConnectionParams.setSoTimeout(httpParameters, 10 * 1000); // 10s
        HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
        HttpClientParams.setRedirecting(httpParameters, true);
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        HttpPost httpPost = new HttpPost(url);
        try {
            HttpEntity entity = new UrlEncodedFormEntity(postParameters,
                    "UTF-8");
            httpPost.setEntity(entity);
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
        } finally {
            // Shuts down the connection manager in every case, so each call builds and discards
            // its own client.
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

}

/*
 * Sends user actions and queries to the backend through the shared HttpBot singleton and passes
 * the replies to HttpParseUtils. Each method builds a map of form fields keyed by the TAG
 * constants, picks an endpoint, posts the map, and returns the raw reply, a parsed Result or a
 * list. Comment endpoints switch to a second server when the tag id is "8". The favourite-list
 * calls are sent as GET, with the URL built by MLog.urlPost2Get and a JSESSIONID cookie taken from
 * UserManager. Every method catches its own exceptions, so a failure shows up as null or an
 * unfilled Result.
 */
package com.cyvavel.http;

import android.content.Context;
import android.text.TextUtils;

import com.cyvavel.entry.CollectionItem;
import com.cyvavel.entry.Result;
import com.cyvavel.manager.UserManager;
import com.cyvavel.utils.MLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpRequestUtils {
    /**
     * Request field names sent to the server; TAG_ITERMID sends the key "itermids", and TAG_SOURCE
     * and TAG_SOURCES are separate keys used by the two updateCollectionsToWeb overloads.
     */
    public static final String TAG_COMMENTID = "commentid";
    public static final String TAG_CONTENT = "content";
    public static final String TAG_EMAIL = "email";
    public static final String TAG_FAVTYPE = "favtype";
    public static final String TAG_FLAG = "flag";
    public static final String TAG_ID = "id";
    public static final String TAG_ITEMID = "itemid";
    public static final String TAG_ITERMID = "itermids";
    public static final String TAG_KEYWORD = "keyword";
    public static final String TAG_REDIRECTS = "redirects";
    public static final String TAG_SOURCE = "source";
    public static final String TAG_SOURCES = "sources";
    public static final String TAG_SUBTYPE = "subtype";
    public static final String TAG_TAGID = "tagid";
    public static final String TAG_TAGIDS = "tagids";
    public static final String TAG_TIMES = "times";
    public static final String TAG_TITLES = "titles";
    public static final String TAG_TYPE = "type";
    public static final String TAG_UID = "uid";
    public static final String TAG_UNITIDS = "unitids";
    public static final String TAG_USERNAME = "username";

    /**
     * 发送问卷选项
     *
     * @param
     */
    public void sendSueryChoices(HashMap<String, String> param) {
        try {
            // The server's reply is discarded; only an exception is reported, by printing it.
            HttpBot.getInstance().post("http://203.0.113.36:8181/i/comments/answer.json",
                    param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送顶
     *
     * @param
     */
    public void sendHelpData(HashMap<String, String> param) {
        try {
            HttpBot.getInstance().post("http://203.0.113.36:8181/i/content/supportbang.json",
                    param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取详情评论列表
     *
     * @param itermid
     * @return
     */
    public String getDetailComment(Context context, String itermid, String tagid) {

        // Holds the raw reply text, despite the name, and stays null if the post throws.
        String commentsUrl = null;
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put(TAG_ITEMID, itermid);
            param.put(TAG_TAGID, tagid);

            String url = "http://203.0.113.36:8181/i/comments/getdetailcomments.json";

            // tagid为8时使用另一个评论服务器
            if (!TextUtils.isEmpty(tagid) && tagid.equals("8")) {
                // Only the host and port change; the path and the fields sent are the same as for
                // the default server.
                url = "http://comments.partner.example:82/i/comments/getdetailcomments.json";
            }

            commentsUrl = HttpBot.getInstance().post(url, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentsUrl;
    }

    /**
     * 发表评论
     * uid	必须  用户id
     * username	可选  用户名，为空为网友
     * content	可选  评论内容
     *
     * @param
     */
    public Result updateComment(Context context, String itermid, String comment, String tagId) {
        String updateResult = null;
        // Starting from an empty Result means the caller gets a non-null value even when the post
        // throws.
        Result result = new Result();
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            // The user id and name come from UserManager for the given context; when no name is
            // stored, the fixed guest name is sent instead of leaving the field out.
            param.put(TAG_UID, UserManager.getUserId(context));
            String username = UserManager.getUserName(context);
            if (!TextUtils.isEmpty(username)) {
                param.put(TAG_USERNAME, username);
            } else {
                param.put(TAG_USERNAME, "网友");
            }
            param.put(TAG_ITEMID, itermid);
            param.put(TAG_CONTENT, comment);
            param.put(TAG_TAGID, tagId);

            String url = "http://203.0.113.36:8181/i/comments/comment.json";
            if (!TextUtils.isEmpty(tagId) && tagId.equals("8")) {
                url = "http://comments.partner.example:82/i/comments/comment.json";
            }

            updateResult = HttpBot.getInstance().post(url, param);
            result = HttpParseUtils.parseResult(updateResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes until read returns -1, then closes it; the
     * whole content is held in memory and returned as one array.
     */
    public static byte[] readInputStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        int len = 0;
        byte[] buffer = new byte[1024];
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        return outStream.toByteArray();
    }

    /**
     * 更新顶或踩评论
     *
     * @param context
     * @param commentId
     * @param flag      是否顶踩的标志
     * @param tagId
     */
    public Result topOrStep(Context context, String commentId, String flag, String tagId) {
        // Unlike updateComment, this starts from null, so a thrown exception gives the caller null
        // rather than an empty Result.
        Result ret = null;
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put(TAG_COMMENTID, commentId);
            param.put(TAG_FLAG, flag);
            param.put(TAG_TAGID, tagId);

            String username = UserManager.getUserName(context);
            if (!TextUtils.isEmpty(username)) {
                param.put(TAG_USERNAME, username);
            } else {
                param.put(TAG_USERNAME, "网友");
            }

            // Same rule as the other comment calls: tag id "8" sends the request to the second
            // comment server.
            String url = "http://203.0.113.36:8181/i/comments/support.json";
            if (!TextUtils.isEmpty(tagId) && tagId.equals("8")) {
                url = "http://comments.partner.example:82/i/comments/support.json";
            }
            String updateResult = HttpBot.getInstance().post(url, param);
            ret = HttpParseUtils.parseResult(updateResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 更新收藏到新闻平台
     *
     * @param context
     * @param itermids
     * @param tagids
     * @param sources
     * @param favtype
     * @param titles
     * @param redirects 关联类型
     * @param times
     * @return
     */
    public Result updateCollectionsToWeb(Context context, String itermids, String tagids, String sources, String favtype, String titles, String redirects, String times) {
        Result result = null;
        String updateResult = null;

        try {
            HashMap<String, String> param = new HashMap<String, String>();
            // Only titles is left out when null; every other value, including a null one, is put
            // into the map as given.
            param.put(TAG_UID, UserManager.getUserId(context));
            param.put(TAG_ITERMID, itermids);
            param.put(TAG_TAGIDS, tagids);
            param.put(TAG_FAVTYPE, favtype);
            if (titles != null) {
                param.put(TAG_TITLES, titles);
            }
            param.put(TAG_SOURCES, sources);
            param.put(TAG_REDIRECTS, redirects);
            param.put(TAG_TIMES, times);

            // The field map goes to MLog.urlPost2Get together with the base URL. The returned URL
            // is then requested with GET and no body, so the fields reach the server only through
            // that URL.
            String url = MLog.urlPost2Get("http://203.0.113.35:8080/api/v1/user/favor", param);

            Map<String, String> header = new HashMap<String, String>();
            // The stored user token is sent as the JSESSIONID session cookie.
            header.put("Cookie", "JSESSIONID=" + UserManager.getUserToken(context));


            updateResult = HttpBot.getInstance().post(url, null, header, "GET");
            // The reply is read as a top-level status and message by parseSubscribeResult, so this
            // returns null when status is absent.
            result = HttpParseUtils.parseSubscribeResult(updateResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Unlike the longer overload, this posts the fields as a form without the session cookie. It
     * sends a single source field instead of sources and parses the reply with parseResult.
     */
    public Result updateCollectionsToWeb(Context context, String itermids, String sources, String favtype) {
        Result result = null;
        String updateResult = null;

        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put(TAG_UID, UserManager.getUserId(context));
            param.put(TAG_ITERMID, itermids);
            param.put(TAG_SOURCE, sources);
            param.put(TAG_FAVTYPE, favtype);

            updateResult = HttpBot.getInstance().post("http://203.0.113.35:8080/api/v1/user/favor", param);
            result = HttpParseUtils.parseResult(updateResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 从后台获取收藏列表
     *
     * @param context
     * @return
     */
    public ArrayList<CollectionItem> getUserCollectionsByWeb(Context context) {
        String webData;
        // Stays null when the request throws, and paseCollectionList also returns null for an
        // empty list, so callers cannot tell the two apart.
        ArrayList<CollectionItem> list = null;
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put(TAG_UID, UserManager.getUserId(context));

            String url = MLog.urlPost2Get("http://203.0.113.35:8080/api/v1/user/favor/list", param);

            Map<String, String> header = new HashMap<String, String>();
            header.put("Cookie", "JSESSIONID=" + UserManager.getUserToken(context));

            webData = HttpBot.getInstance().post(url, null, header, "GET");
            list = HttpParseUtils.paseCollectionList(webData, context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * 发送激活邮件
     *
     * @param email
     * @return
     */
    public String sendActivationEmail(String email) {
        // Returns the raw reply text, or null when the post throws.
        String result = null;
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put(TAG_EMAIL, email);
            result = HttpBot.getInstance().post("http://203.0.113.35:8080/api/v1/user/reActiveEmail", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public void SubscribeStatistics(String sumBuffer) {
    }
}

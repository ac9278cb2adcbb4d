/*
 * Turns JSON reply text from the server into strings, Result objects and CollectionItem lists.
 * Most parsers go through getData, which reads one top-level key as a string, so nested payloads
 * are reached by calling it again on its output. Each parser catches and prints its own
 * exceptions. Callers therefore see a failure as null, an unfilled Result, or missing fields,
 * never as a thrown exception. The TAG constants are the JSON key names these methods read.
 */
package com.cyvavel.http;

import android.content.Context;
import android.text.TextUtils;

import com.cyvavel.entry.CollectionItem;
import com.cyvavel.entry.Result;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpParseUtils {


    /**
     * Key names of the reply envelope, read by getResult and parseSubscribeResult.
     */
    public final static String TAG_RESULT = "result";
    public final static String TAG_ERROR = "error";
    public final static String TAG_MESSAGE = "message";
    public final static String TAG_STATUS = "status";
    public final static String TAG_OK = "ok";


    public static final String TAG_DATA = "data";
    public static final String TAG_NAME = "name";
    public static final String TAG_TAGID = "tagid";
    public static final String TAG_ID = "id";
    public static final String TAG_PINYIN = "pinyin";
    public static final String TAG_AREA_ID = "area_id";


    /**
     * 收藏相关
     */
    public static final String TAG_ITEMID = "itemid";
    public static final String TAG_SOURCE = "source";
    public static final String TAG_ORGID = "orgid";
    public static final String TAG_TIMESTAMP = "timestamp";
    public static final String TAG_REDIRECT = "redirect";
    public static final String TAG_TITLE = "title";
    /**
     * 订阅相关
     */
    public static final String TAG_SUBSCRIBE = "subscribe";
    public static final String TAG_UNREAD_NUM = "unread_num";
    public static final String TAG_SUBNUM = "subnum";
    public static final String TAG_TOTAL = "total";

    /**
     * 从json字符串中获取tag子项的字符串值
     *
     * @param httpJsonStr
     * @param tag
     * @return
     */
    public static String getData(String httpJsonStr, String tag) {
        // Stays null when the input is empty or is not a JSON object. A missing key instead yields
        // "", because optString returns the empty string for absent keys. A nested object or array
        // comes back as its JSON text, ready to be parsed again.
        String dataStr = null;
        if (CheckUtils.isNoEmptyStr(httpJsonStr)) {
            try {
                JSONObject jsonObj = new JSONObject(httpJsonStr);
                dataStr = jsonObj.optString(tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataStr;
    }

    public static String getData(String httpJsonStr) {
        return getData(httpJsonStr, TAG_DATA);
    }

    public static String getResult(String httpResultStr) {
        return getData(httpResultStr, TAG_RESULT);
    }

    /**
     * 解析评论数
     *
     * @param jsonStr
     * @param context
     * @return
     */
    public static String parseCommentsCount(String jsonStr, Context context) {
        String counts = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // Reads two levels, data and then total inside it, so {"data":{"total":"12"}}
                // gives "12"; if data is not an object, the inner getData prints the exception and
                // returns null.
                String sourceStr = getData(jsonStr);
                if (!TextUtils.isEmpty(sourceStr)) {
                    counts = getData(sourceStr, TAG_TOTAL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return counts;
    }

    public static ArrayList<CollectionItem> paseCollectionList(String jsonStr, Context context) {
        // Null is returned both for an empty data array and for a parse failure, so callers must
        // test for null rather than for an empty list.
        ArrayList<CollectionItem> collectionEntryList = null;

        try {
            String sourceStr = getData(jsonStr);

            if (CheckUtils.isNoEmptyStr(sourceStr)) {
                // The data value must be a JSON array; an object here throws, and the method
                // returns null.
                JSONArray jsonArr = new JSONArray(sourceStr);//取data返回的数组
                if (jsonArr != null) {
                    int arrLen = jsonArr.length();
                    if (arrLen > 0) {
                        collectionEntryList = new ArrayList<>();

                        for (int i = 0; i < arrLen; i++) {
                            // optJSONObject gives null for an element that is not an object,
                            // parseCollection then returns null, and that null is still added, so
                            // the list length always equals the array length.
                            JSONObject collectJSONObject = jsonArr.optJSONObject(i);
                            CollectionItem collectionEntry = parseCollection(collectJSONObject, context);
                            collectionEntryList.add(collectionEntry);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return collectionEntryList;
    }


    public static Result parseResult(String jsonStr) {
        // A Result is always returned; on failure it keeps whatever state its default constructor
        // gave it.
        Result result = new Result();
        try {
            // The payload sits under the result key and must be an object holding code, message
            // and timestamp. getString throws on the first missing key, so setters called before
            // it keep their values and later ones are skipped.
            String sourceStr = getResult(jsonStr);
            if (CheckUtils.isNoEmptyStr(sourceStr)) {
                JSONObject jsonObj = new JSONObject(sourceStr);
                sourceStr = jsonObj.optString("result");
                result.setCode(jsonObj.getString("code"));
                result.setMessage(jsonObj.getString("message"));
                result.setTimestamp(jsonObj.getString("timestamp"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static CollectionItem parseCollection(JSONObject jsonObject, Context context) {
        // Null input gives null; all fields are read with optString, so a missing key becomes an
        // empty string rather than an error.
        CollectionItem collectionEntry = null;
        if (jsonObject != null) {
            try {
                collectionEntry = new CollectionItem();
                collectionEntry.setId(jsonObject.optString(TAG_ID));
                collectionEntry.setItemid(jsonObject.optString(TAG_ITEMID));
                collectionEntry.setSource(jsonObject.optString(TAG_SOURCE));
                collectionEntry.setTagid(jsonObject.optString(TAG_TAGID));
                collectionEntry.setTimestamp(jsonObject.optString(TAG_TIMESTAMP));
                // The redirect key is stored as the item's news type.
                collectionEntry.setNewsType(jsonObject.optString(TAG_REDIRECT));
                collectionEntry.setTitle(jsonObject.optString(TAG_TITLE));
                // Every item built from a server reply gets update state 1.
                collectionEntry.setUpdateState(1);
            } catch (Exception e) {
                e.printStackTrace();
                collectionEntry = null;
            }
        }
        return collectionEntry;
    }


    /**
     * 解析分区订阅结果
     *
     * @param jsonStr
     * @return
     */
    public static Result parseSubscribeResult(String jsonStr) {
        String code, message;
        // Unlike parseResult, this reads status and message from the top level. It returns null,
        // not an empty Result, when status is missing or empty or when the text does not parse.
        Result ret = null;
        try {
            JSONTokener jsonParser = new JSONTokener(jsonStr);
            // nextValue returns whatever JSON value begins the text; if that is an array or a
            // plain value, the cast throws and the catch below leaves ret null.
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            code = jsonObject.optString(TAG_STATUS);
            if (CheckUtils.isNoEmptyStr(code)) {
                message = jsonObject.optString(TAG_MESSAGE);
                ret = new Result();
                ret.setCode(code);
                ret.setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}

/*
 * Binds the "data" member of a reply to a Recommend with Gson. getObject delegates to getParse,
 * which tokenizes the reply with org.json first and returns null on any failure.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.cyvavel.entry.Recommend;
import com.cyvavel.entry.Result;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 推荐阅读Json解析器
 *
 */
public class RecommendJsonParser extends BaseJsonParser {
    @Override
    public Object getObject(String json) {
        Recommend recommends = getParse(json);
        return recommends;
    }

    public Recommend getParse(String json) {
        Recommend recommends = null;
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            // This cast requires a top-level JSON object. An array or a primitive throws, and null
            // is returned.
            JSONObject contentObject = (JSONObject) jsonParser.nextValue();
            String result = contentObject.optString("result");
            Gson gson = new Gson();
            Result user = gson.fromJson(result, Result.class);
            // A missing "data" gives an empty string here, and Gson turns that into a null
            // Recommend.
            result = contentObject.optString("data");
            recommends = gson.fromJson(result, Recommend.class);
        } catch (Exception e) {

        }
        return recommends;
    }
}

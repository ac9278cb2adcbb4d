/*
 * Extracts only the "result" status member of a reply and binds it to a Result, ignoring any
 * "data". getObject delegates to getParse, which returns null on any failure.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.cyvavel.entry.Result;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 请求结果解析
 */
public class ResultJsonParser extends BaseJsonParser {
    @Override
    public Object getObject(String json) {
        Result result = getParse(json);
        return result;
    }

    public Result getParse(String json) {
        Result result = null;
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject contentObject = (JSONObject) jsonParser.nextValue();
            // optString converts a nested object back to JSON text, which Gson then binds. A
            // missing "result" gives an empty string and so a null Result.
            String result1 = contentObject.optString("result");
            Gson gson = new Gson();
            result = gson.fromJson(result1, Result.class);
        } catch (Exception e) {

        }
        return result;
    }
}

/*
 * Reads the "code" string from a JSON object response, and getObject returns that string.
 */
package com.cyvavel.manager.parser.json;

import org.json.JSONObject;
import org.json.JSONTokener;

public class XWBLResultJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String json) {
        return getParser(json);
    }

    private String getParser(String str) {
        String code = null;
        try {
            JSONTokener jsonParser = new JSONTokener(str);
            JSONObject allFromJson = (JSONObject) jsonParser.nextValue();

            // optString gives "" when code is absent, while malformed or non-object input leaves
            // null.
            code = allFromJson.optString("code");

        } catch (Exception e) {

        }
        return code;

    }
}

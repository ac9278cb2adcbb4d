/*
 * Turns a JSON response string into a map, with a shape chosen by the flag given at construction.
 * getObject dispatches on that flag. Below 5 it yields Object values, with a Gson-decoded User
 * under "data" when status is "ok". At 5 and above it yields strings, and flag 20 splits the
 * nested "data" object into "token" and "code".
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.cyvavel.entry.User;
import com.cyvavel.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class UserJsonParser extends BaseJsonParser {

    /**
     * Fixed per instance; picks the branch in getObject and, at exactly 20, the nested token
     * handling.
     */
    private int flag;

    public UserJsonParser(int flag) {
        this.flag = flag;
    }

    @Override
    public Object getObject(String json) {
        // Example: flag 3 goes to getPaser, while flag 5 or 20 goes to getPaserString, which also
        // receives the flag.
        if (flag < 5) {
            return getPaser(json);
        } else {
            return getPaserString(json, flag);
        }
    }

    /**
     * 返回map型，包含status、message、type，成功时data为User对象
     * 
     * @param str
     * @return
     */
    private Map<String, Object> getPaser(String str) {

        // Created before parsing, so a parse failure still returns this map, empty or partly
        // filled, rather than null.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONTokener jsonParser = new JSONTokener(str);
            JSONObject allFromJson = (JSONObject) jsonParser.nextValue();
            String status = allFromJson.optString("status");
            String message = "";
            String errorType = "";
            // message and type stay "" unless status passes isNoEmptyStr, so a missing or "null"
            // status gives empty strings for both.
            if (CheckUtils.isNoEmptyStr(status)) {
                message = allFromJson.optString("message");
                errorType = allFromJson.optString("type");
            }
            map.put("status", status);
            map.put("message", message);
            map.put("type", errorType);
            // Only the exact lowercase "ok" adds a "data" entry; any other status leaves the key
            // out.
            if ("ok".equals(status)) {

                Gson gson = new Gson();

                String data = allFromJson.optString("data");
                User values = gson.fromJson(data, User.class);

                map.put("data", values);
            }

        } catch (Exception e) {

        }
        return map;
    }

    /**
     * 返回map型，包含status、message，以及data或token/code；解析失败返回null
     * 
     * @param str
     * @return
     */
    private Map<String, String> getPaserString(String str, int flag) {
        // Stays null when status is empty, so callers get null both for that case and for parse
        // errors.
        Map<String, String> map = null;
        try {
            JSONTokener jsonParser = new JSONTokener(str);
            JSONObject allFromJson = (JSONObject) jsonParser.nextValue();
            String status = allFromJson.optString("status");

            if (CheckUtils.isNoEmptyStr(status)) {
                String message = allFromJson.optString("message");
                String data = allFromJson.optString("data");

                map = new HashMap<String, String>();
                map.put("status", status);
                map.put("message", message);
                if (flag == 20) { // 只有到了20得独立出来

                    // The data string is parsed again as its own JSON; if it is not an object, the
                    // cast fails and the catch returns null.
                    jsonParser = new JSONTokener(data);
                    JSONObject dateFromJson = (JSONObject) jsonParser.nextValue();
                    String token = dateFromJson.optString("token");
                    // Without a non-empty token, neither token nor code is stored, and the map
                    // holds only status and message.
                    if (CheckUtils.isNoEmptyStr(token)) {
                        String code = dateFromJson.optString("code");
                        map.put("token", token);
                        map.put("code", code);
                    }
                } else {
                    map.put("data", data);
                }

            }

        } catch (Exception e) {
            map = null;
        }
        return map;
    }
}

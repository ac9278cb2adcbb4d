/*
 * Decodes a JSON array string into a list of Question objects with Gson, returned through
 * getObjectList.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvavel.entry.Question;

import java.util.List;

public class WoDeListJsonParser extends BaseJsonParser {

    @Override
    public List<Question> getObjectList(String json) {
        return getParse(json);
    }

    public List<Question> getParse(String json) {

        List<Question> mList = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken carries the generic element type so that Gson builds
            // Question instances; on failure, null is returned.
            mList = gson.fromJson(json, new TypeToken<List<Question>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;

    }
}

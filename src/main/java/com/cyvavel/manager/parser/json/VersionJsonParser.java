/*
 * Decodes a whole JSON string into a Version with Gson, and getObject forwards to getParse.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.cyvavel.entry.Version;

public class VersionJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String json) {
        return getParse(json);
    }

    public Version getParse(String json) {
        Gson gson = null;
        Version mVersion = null;
        try {
            gson = new Gson();
            // Any decoding exception is swallowed, leaving the result null.
            mVersion = gson.fromJson(json, Version.class);
        } catch (Exception e) {
        }
        return mVersion;
    }
}

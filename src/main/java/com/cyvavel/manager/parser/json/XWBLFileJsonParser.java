/*
 * Decodes a JSON string into one XWBLFile with Gson, and getObject forwards to getParse.
 */
package com.cyvavel.manager.parser.json;

import com.google.gson.Gson;
import com.cyvavel.entry.XWBLFile;

public class XWBLFileJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String json) {
        return getParse(json);
    }

    public XWBLFile getParse(String json) {
        Gson gson = null;
        XWBLFile mVersion = null;
        try {
            gson = new Gson();
            // Parse errors are swallowed, so the caller receives null.
            mVersion = gson.fromJson(json, XWBLFile.class);
        } catch (Exception e) {

        }
        return mVersion;
    }
}

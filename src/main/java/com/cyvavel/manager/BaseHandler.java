/*
 * SAX handler base whose three getters return null; BaseManager parses XML into a handler of this
 * type and then reads the result through getObject or getObjectList.
 */
package com.cyvavel.manager;

import java.util.List;
import java.util.Map;

import org.xml.sax.helpers.DefaultHandler;

public class BaseHandler extends DefaultHandler {
    /**
     * ROOT节点字符串
     */
    public static final String TAG_ROOT = "root";
    /**
     * ITEM节点字符串
     */
    public static final String TAG_ITEM = "ITEM";

    public Object getObject() {
        return null;
    }

    public List<?> getObjectList() {
        return null;
    }

    public Map<?, ?> getObjectMap() {
        return null;
    }

}

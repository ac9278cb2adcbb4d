/*
 * Null-safe emptiness checks for lists and strings, each paired with a negation that simply
 * inverts it.
 */
package com.cyvavel.utils;

import android.text.TextUtils;

import java.util.List;

public class CheckUtils {

    /**
     * 判断集合是否为空,如果list为空,或者里面的item数目小于等于0,都算是为空
     * 
     * @param list
     * @return
     */
    public static boolean isEmptyList(List list) {
        // A null list and a list with no items both count as empty.
        if (list == null || list.size() <= 0)
            return true;
        return false;
    }

    /**
     * 判断集合是否不为空,与isEmptyList相反
     * 
     * @param list
     * @return
     */
    public static boolean isNoEmptyList(List list) {
        return !isEmptyList(list);
    }

    /**
     * 判断字符串是否为空,包含null,空白字符串,以及字符串"null"
     * 
     * @param str
     * @return
     */
    public static boolean isEmptyStr(String str) {
        // Example: null, "", "   " and the literal "null" all count as empty, while " x " does
        // not.
        return (TextUtils.isEmpty(str) || str.equals(" ") || str.trim().equals("") || "null".equals(str));
    }

    /**
     * 判断字符串是否不为空,与isEmptyStr相反
     * 
     * @param str
     * @return
     */
    public static boolean isNoEmptyStr(String str) {
        return !isEmptyStr(str);
    }
}

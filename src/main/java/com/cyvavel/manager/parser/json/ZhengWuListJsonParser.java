/*
 * Builds a list of ZhengWuGroup entries from a JSON array string by copying twelve string fields
 * from each element through setters. Any failure, including one missing key, prints the stack
 * trace and returns null instead of a partial list.
 */
package com.cyvavel.manager.parser.json;

import com.cyvavel.entry.ZhengWuGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ZhengWuListJsonParser extends BaseJsonParser {

    @Override
    public List<ZhengWuGroup> getObjectList(String json) {
        return getParse(json);
    }

    public List<ZhengWuGroup> getParse(String json) {
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            // The input must be a top-level array; an object here fails the cast and goes to the
            // catch.
            JSONArray array = (JSONArray) jsonParser.nextValue();

            List<ZhengWuGroup> groupList = new ArrayList<ZhengWuGroup>();
            JSONObject zhengwu;
            ZhengWuGroup zwg;
            for (int i = 0; i < array.length(); i++) {
                zhengwu = array.getJSONObject(i);
                zwg = new ZhengWuGroup();

                // getString throws when a key is absent, so one incomplete element discards the
                // whole list.
                zwg.setHead_Id(zhengwu.getString("head_Id"));
                zwg.setId(zhengwu.getString("id"));
                zwg.setWap(zhengwu.getString("wap"));
                zwg.setDocs_Id(zhengwu.getString("docs_Id"));
                zwg.setParent_Id(zhengwu.getString("parent_Id"));
                zwg.setAlias(zhengwu.getString("alias"));
                zwg.setIcon1(zhengwu.getString("icon1"));
                zwg.setName(zhengwu.getString("name"));
                zwg.setIcon0(zhengwu.getString("icon0"));
                // children is stored only in its string form; nested groups are not parsed here.
                zwg.setChildren(zhengwu.getString("children"));
                zwg.setEn(zhengwu.getString("en"));
                zwg.setColumn_Type(zhengwu.getString("column_Type"));
                groupList.add(zwg);
            }
            return groupList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

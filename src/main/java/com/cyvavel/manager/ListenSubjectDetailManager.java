/*
 * Fetches one detail record from a fixed URL held in a field, either parsed into a NewsDetail or
 * as the raw JSON string. Callers share one instance from getInstance.
 */
package com.cyvavel.manager;

import com.cyvavel.entry.NewsDetail;
import com.cyvavel.manager.parser.json.NewsDetailJsonParser;

import java.util.Map;

public class ListenSubjectDetailManager extends BaseManager{
    private static ListenSubjectDetailManager manager = null;
    //获取听专题内容 的网络连接
    private String url = "http://203.0.113.10:8181/i/statuses/getdetailtest.json?devicetype=2&type=12&itemid=164_216&device_size=1440.0x2560.0";

    /**
     * 得到 ListenSubjectDetailManager实例
     * @return
     */
    public static synchronized ListenSubjectDetailManager getInstance()
    {
        if(manager == null)
        {
            manager = new ListenSubjectDetailManager();
        }
        return manager;
    }

    /**
     * Both methods call the same fixed url with GET, so params are the only per-call input. Any
     * exception is rethrown unchanged.
     */
    public NewsDetail getObjByWeb(Map<String, String> params) throws Exception {
        try {

            // The cast relies on NewsDetailJsonParser producing a NewsDetail; any other result
            // throws ClassCastException to the caller.
            NewsDetail news = (NewsDetail) getWebObj(url,
                    params,
                    "GET",
                    new NewsDetailJsonParser());

            return news;
        } catch (Exception ex) {
            throw ex;
        }
    }

    public String getJsonByWeb(Map<String, String> params) throws Exception
    {
        try
        {
            // Same request as getObjByWeb, but the JSON text is returned unparsed, so the caller
            // decodes it.
            String newsJson = getWebString(url,params,"GET");
            return newsJson;
        }catch (Exception e)
        {
            throw e;
        }
    }
}

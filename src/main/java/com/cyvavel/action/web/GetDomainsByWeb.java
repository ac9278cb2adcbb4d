/*
 * Fetches a list of ask domains whose kind is given by the "type" param. onExecute keeps the type
 * and the listener. GetDomainsAsyncTask puts the type into the URL path and calls
 * AskManager.getDomainsByWeb in the background. onPostExecute returns the list under
 * "news_list_by_web", or reports SHOW_DATA_EMPTY.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.AskDomains;
import com.cyvavel.manager.AskManager;
import com.cyvavel.utils.CheckUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问政 web 部门或者业务
 */
public class GetDomainsByWeb extends BaseWebAction {

    private IResultListener resultListener;
    private List<AskDomains> newsList;

    private String type;
    private AskManager manager;

    @Override
    public void onExecute(Context context, final Map<String, Object> params, IResultListener resultListener) {
        this.resultListener = resultListener;
        if (params != null) {
            type = (String) params.get("type");
        }

        try {
            manager = AskManager.getInstance();
            GetDomainsAsyncTask getDomainsAsyncTask = new GetDomainsAsyncTask();
            getDomainsAsyncTask.execute();
        } catch (Exception e) {
            resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
        }
    }

    class GetDomainsAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String url = "http://203.0.113.35:18080/appcms/api/ask/{0}?";
                // type becomes the last path segment before the trailing "?", so its text alone
                // selects the endpoint. A null type gives the segment "null".
                url = MessageFormat.format(url, type);
                newsList = manager.getDomainsByWeb(url, null, "GET");
                // A null or empty list counts as failure, so the listener never receives an empty
                // list.
                return CheckUtils.isEmptyList(newsList) ? false : true;
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("news_list_by_web", newsList);
                resultListener.onFinish(map);
            } else {
                resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
            }
        }
    }

}

/*
 * Checks a user name, email or phone against the server. onExecute stores the context and listener
 * in fields and starts GetMsgAsyncTask with the caller's params map. In the background, the task
 * picks an endpoint from the "flag" entry and sends a GET that carries the session cookie. Back on
 * the main thread, it reports either the enriched map or SHOW_POST_FAIL. The fields are
 * overwritten on each call, so a task reads the listener and context of the latest onExecute on
 * this instance.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.manager.LoginManager;
import com.cyvavel.manager.UserManager;
import com.cyvavel.utils.CheckUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * desc: 判断是否是平台用户登录
 */

public class CheckUserByWeb extends BaseWebAction {


    private IResultListener resultListener;
    private Context context;
    private LoginManager manager;


    @Override
    public void onExecute(Context context, final Map<String, Object> params, IResultListener resultListener) {
        this.context = context;
        this.resultListener = resultListener;
        try {
            manager = LoginManager.getInstance();
            GetMsgAsyncTask getMsgAsyncTask = new GetMsgAsyncTask();
            getMsgAsyncTask.execute(params);
        } catch (Exception e) {
            resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
        }
    }


    class GetMsgAsyncTask extends AsyncTask<Map<String, Object>, Void, Map<String, Object>> {

        @Override
        protected Map<String, Object> doInBackground(Map<String, Object>... params) {
            try {
                if (params != null) {
                    // Only params[0] is read. If the "flag" entry is missing or is not an Integer,
                    // the unboxing cast throws, the catch below takes over and the task returns
                    // null.
                    String name = (String) params[0].get("name");
                    int flag = (int) params[0].get("flag");
                    String url = "";
                    // Flags 10 and 11 share the name check and need a non-empty name. A blank name
                    // returns null at once, and onPostExecute turns that into SHOW_POST_FAIL.
                    if (10 == flag || 11 == flag) {
                        if (!CheckUtils.isEmptyStr(name)) {
                            url = "http://203.0.113.35:8080/api/v1/user/checkName?&name=" + URLEncoder.encode(name, "UTF-8");
                        } else {
                            return null;
                        }
                    } else if (12 == flag) {
                        url = "http://203.0.113.35:8080/api/v1/user/checkEmail";
                    } else if (13 == flag) {
                        url = "http://203.0.113.35:8080/api/v1/user/checkPhone";
                    }
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Cookie", "JSESSIONID=" + UserManager.getUserToken(context));
                    // A null reply from postUserInfo falls through to the null return at the end,
                    // which counts as failure.
                    Map<String, String> user = manager.postUserInfo(url, null, headers, "GET", 10);
                    if (user != null) {
                        // The reply and the flag are written back into the caller's own map, so
                        // the listener receives that same map object with "detail_by_web" and
                        // "type" added.
                        params[0].put("detail_by_web", user);
                        params[0].put("type", flag);
                        return params[0];
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            if (result != null) {
                resultListener.onFinish(result);
            } else {
                resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
            }
        }
    }


}

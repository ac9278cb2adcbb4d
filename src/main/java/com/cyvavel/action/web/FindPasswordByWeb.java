/*
 * Submits a phone number and a verification code to the phone password-recovery endpoint.
 * onExecute copies "phone", "code" and "token" from params into fields. PostMsgAsyncTask reads
 * those fields in the background and sends them as a POST, with the token as the JSESSIONID
 * cookie. It keeps the reply in user, and onPostExecute either wraps that reply under
 * "detail_by_web" or reports SHOW_POST_FAIL.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.manager.LoginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 找回密码
 */

public class FindPasswordByWeb extends BaseWebAction {

    private IResultListener resultListener;
    private Context context;
    private LoginManager manager;
    private String phone;
    private String code;
    private String token;
    private Map<String, String> user;

    @Override
    public void onExecute(Context context, Map<String, Object> params, IResultListener resultListener) {
        this.context = context;
        this.resultListener = resultListener;
        // With null params, the three fields keep their values from any earlier call on this
        // instance (null on the first call), and the request is still sent.
        if (params != null) {
            phone = (String) params.get("phone");
            code = (String) params.get("code");
            token = (String) params.get("token");
        }
        try {
            manager = LoginManager.getInstance();
            PostMsgAsyncTask postMsgAsyncTask = new PostMsgAsyncTask();
            postMsgAsyncTask.execute();
        } catch (Exception e) {
            resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
        }
    }

    class PostMsgAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            try {
                Map<String, String> param = new HashMap<>();
                param.put("phone", phone);
                param.put("code", code);
                String url = "http://203.0.113.35:8080/api/v1/user/forgot/phone";
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", "JSESSIONID=" + token);
                // The reply is stored in the user field as well as returned, because onPostExecute
                // puts the field, not its result argument, into the map. Both hold the same
                // reference.
                user = manager.postUserInfo(url, param, headers, "POST", 10);
                return user;
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            if (result != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("detail_by_web", user);
                resultListener.onFinish(params);
            } else {
                resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
            }
        }
    }


}

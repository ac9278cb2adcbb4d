/*
 * Loads the column list for the BianMin screen. onExecute keeps the listener and the "type"
 * string. GetBianMinListAsyncTask fetches the list through BianMinListManager in the background,
 * then hands it to the listener under "bianmin_list_by_web". It reports SHOW_DATA_EMPTY when the
 * list is empty or null, or when the call throws.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.ZhengWuGroup;
import com.cyvavel.manager.BianMinListManager;
import com.cyvavel.utils.CheckUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 便民 中的 栏目
 */
public class GetBianMinListByWeb extends BaseWebAction {

    private IResultListener resultListener;
    List<ZhengWuGroup> mZhengWuList;

    private String type;
    private String tagId;
    private String maxId;
    private BianMinListManager manager;

    private String tagType;

    @Override
    public void onExecute(Context context, final Map<String, Object> params, IResultListener resultListener) {
        this.resultListener = resultListener;
        if (params != null) {
            // Only the ending of this string is checked by the task.
            type = (String) params.get("type"); // 便民
        }

        try {
            manager = BianMinListManager.getInstance();
            GetBianMinListAsyncTask getBianMinListAsyncTask = new GetBianMinListAsyncTask();
            getBianMinListAsyncTask.execute();
        } catch (Exception e) {
            resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
        }
    }

    class GetBianMinListAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // param is passed to the manager empty; nothing is ever added to it.
                Map<String, String> param = new HashMap<String, String>();
                String url = "";
                // Only a type ending in "BianMinFuWuActivity" selects the menu URL. Any other type
                // leaves url empty and still calls the manager. A null type throws here, which
                // ends as SHOW_DATA_EMPTY.
                if (type.endsWith("BianMinFuWuActivity")) {//便民
                    url = "http://203.0.113.35:18080/appcms/api/menu?type=3";
                }
                mZhengWuList = manager.getBianMinListByWeb(url, param, "GET");
                return CheckUtils.isEmptyList(mZhengWuList) ? false : true;
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("bianmin_list_by_web", mZhengWuList);
                if (resultListener != null) {
                    resultListener.onFinish(map);
                }
            } else {
                resultListener.onFail(ActionConstants.SHOW_DATA_EMPTY);
            }
        }
    }

}

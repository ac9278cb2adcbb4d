/*
 * Validates a news tip entered by the user and posts it to the server with its image files.
 * getData checks the fields in a fixed order and stops at the first rule broken, showing a toast.
 * Only a tip that passes every check is sent. The listener reports progress and failure by toast
 * and hands a finished result to showView, which chooses between the success message and the
 * server's error text.
 */
package com.cyvavel.activity.controller;

import android.text.TextUtils;
import android.widget.Toast;

import com.cyvavel.action.web.PostXWBLByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.XinWenBaoLiaoActivity;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.manager.UserManager;
import com.cyvavel.utils.DeviceParameter;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XWBLForumSubmitController {

	private XinWenBaoLiaoActivity context;

	public XWBLForumSubmitController(XinWenBaoLiaoActivity context) {
		this.context = context;
	}

	public void getData(List<File> imgs, String name, String phone,
			String title, String content) {

		// 在此处获取USER id
		String userId = UserManager.getUserId(context);

		if (TextUtils.isEmpty(title)) {
			// A duration of 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(context, "请填写报料主题!", 0).show();
			return;

		}
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(context, "请填写报料内容!", 0).show();
			return;
		}

		// Both fields are known to be non-empty here. The limits are in characters: the title may
		// have at most 22, and the content from 20 to 1000. A 23-character title stops at this
		// check, and a 15-character content stops at the next one.
		if (!TextUtils.isEmpty(title) && title.length() > 22) {
			Toast.makeText(context, "报料主题不得超过22字!", 0).show();
			return;
		}

		if(!TextUtils.isEmpty(content) && content.length()<20){
			Toast.makeText(context, "报料内容不得少于20字!", 0).show();
			return;
		}
		
		if (!TextUtils.isEmpty(content) && content.length() > 1000) {
			Toast.makeText(context, "报料内容不得多于1000字!", 0).show();
			return;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("name", name);
		params.put("phone", phone);
		params.put("title", title);
		params.put("content", content);
		params.put("attachment", imgs);
		// name and phone go out twice, also under userName and userPhone. The user id was read
		// before validation, so it is fetched even when a check fails.
		params.put("userId", userId);
		params.put("userName", name);
		params.put("userPhone", phone);
		params.put("userIP", "");
		params.put("udid", DeviceParameter.getDeviceId());

		// 加载web
		ConnectListResultListener resultListener = new ConnectListResultListener();
		ActionController.postWeb(context, PostXWBLByWeb.class, params,
				resultListener);

	}

	// ///////////////////////////////////////////提交报料//////////////////////////////
	class ConnectListResultListener implements IResultListener {

		@Override
		public void onStart() {
			Toast.makeText(context, R.string.ask_submit, 0).show();
		}

		@Override
		public void onFinish(Map<String, Object> finishResultMap) {

			showView(finishResultMap);

		}

		@Override
		public void onFail(int res_code) {
			if (ActionConstants.SHOW_NETWORK_ERROR == res_code) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {

				// Both failure kinds show the same network error text.
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();

			}

		}

	}

	/**
	 * Returns the file's size in kilobytes rounded to two decimals, or 0 when the file does not
	 * exist. The available() byte count is divided by 1024.0, formatted with "#.00" and parsed
	 * back: 1536 bytes gives 1.5, formatted as "1.50" and returned as 1.5.
	 */
	private double getFileSize(File f) throws Exception {

		double s = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			long aa = fis.available();
			
			DecimalFormat df=new DecimalFormat("#.00");
			String str=df.format(aa/1024.0);
			s=Double.parseDouble(str);
			
		}
		return s;
	}

	private void showView(Map<String, Object> result) {

		// A null result shows nothing. A missing detail map is still reported as success. Code "1"
		// shows success and calls submitFinish; any other code shows the server's "description".
		if (result != null) {
			Map<String, String> res = (Map<String, String>) result
					.get("detail_by_web");
			if (res != null) {
				String code = res.get("code");
				if ("1".equals(code)) {
					Toast.makeText(context, "添加报料成功", Toast.LENGTH_SHORT)
							.show();
					context.submitFinish();

				} else {
					Toast.makeText(context, res.get("description"),
							Toast.LENGTH_SHORT).show();

				}
			} else {
				Toast.makeText(context, "添加报料成功", Toast.LENGTH_SHORT).show();
			}

		}

	}

}

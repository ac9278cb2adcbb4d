/*
 * Validates and submits a question form from the TiWenAct screen. getData reads the chosen leader,
 * domain and type ids and the four text fields, checks them in a fixed order, and only when every
 * check passes posts them through ActionController with PostAskByWeb. The server reply comes back
 * through the inner listener, which hands it to showView. A code of "1" there calls
 * act.submitFinish; failures and server messages are only shown as toasts.
 */
package com.cyvavel.activity.controller;

import android.text.TextUtils;
import android.widget.Toast;

import com.cyvavel.action.web.PostAskByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.activity.act.TiWenAct;
import com.cyvavel.activity.ui.TiWenActivity;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.manager.UserManager;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.DeviceParameter;
import com.cyvavel.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class ForumSubmitController {
	private TiWenActivity context;
	private TiWenAct act;

	/**
	 * Re-read from act on each getData call, so a selection changed since the last attempt is
	 * picked up.
	 */
	private String fid;
	private String domainId;
	private String typeId;

	public ForumSubmitController(TiWenAct act) {
		this.act = act;
		this.context = act.getContext();
	}

	public void getData() {

		fid = act.getFid();
		typeId = act.getTypeId();
		domainId = act.getDomainId();

		String userId = UserManager.getUserId(context);
		// Every text field goes through StringUtils.replaceAskContent first, so the emptiness and
		// length checks below see the replaced text, not the raw input.
		String subject = StringUtils.replaceAskContent(act.getTitle_et()
				.getText().toString());
		String content = StringUtils.replaceAskContent(act.getContent_et()
				.getText().toString());

		String name = StringUtils.replaceAskContent(act.getName_et().getText()
				.toString());
		String phone = StringUtils.replaceAskContent(act.getPhone_et()
				.getText().toString());

		// Checks run in order and stop at the first miss: title, content, leader, domain, type,
		// then length; only one toast is shown per attempt.
		if (TextUtils.isEmpty(subject)) {
			Toast.makeText(context, "请填写提问标题!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(content)) {
			Toast.makeText(context, "请填写提问内容!", Toast.LENGTH_SHORT).show();
		} else if (CheckUtils.isEmptyStr(fid)) {
			Toast.makeText(context, "请选择领导!", Toast.LENGTH_SHORT).show();
		} else if (CheckUtils.isEmptyStr(domainId)) {
			Toast.makeText(context, "请选择主题领域!", Toast.LENGTH_SHORT).show();
		} else if (CheckUtils.isEmptyStr(typeId)) {
			Toast.makeText(context, "请选择主题类别!", Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(content) && content.length() < 20) {
			Toast.makeText(context, "提问内容不得少于20字!", Toast.LENGTH_SHORT).show();
		} else {

			Map<String, Object> params = new HashMap<String, Object>();
			// The selected leader id is sent under the key governmentId.
			params.put("governmentId", fid);
			params.put("domainId", domainId);
			params.put("typeId", typeId);
			params.put("title", subject);
			params.put("questionContent", content);
			params.put("userId", userId);
			params.put("userName", name);
			params.put("userPhone", phone);
			// userIP is always sent empty; the device id goes in udid and whatever act.getPic
			// returns goes in attachment.
			params.put("userIP", "");
			params.put("udid", DeviceParameter.getDeviceId());
			params.put("attachment", act.getPic());

			ConnectListResultListener resultListener = new ConnectListResultListener();
			ActionController.postWeb(context, PostAskByWeb.class, params,
					resultListener);
		}
	}

	/**
	 * A code of "1" in detail_by_web closes the form; any other code shows the server's description.
	 * A null result shows nothing.
	 */
	private void showView(Map<String, Object> result) {

		if (result != null) {
			Map<String, String> res = (Map<String, String>) result
					.get("detail_by_web");

			if (res != null) {
				String code = res.get("code");
				if ("1".equals(code)) {
					Toast.makeText(context, "添加留言成功", Toast.LENGTH_SHORT).show();
					act.submitFinish();
				} else {
					Toast.makeText(context, res.get("description"), Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				Toast.makeText(context, "添加留言成功", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 获取指定文件大小
	 * @param f
	 * @return 文件大小
	 * @throws Exception
	 */
	private double getFileSize(File f) throws Exception {
		double fileSize = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			long size = fis.available();

			DecimalFormat df = new DecimalFormat("#.00");
			String strFileSize = df.format((double) size / 1024);
			fileSize = Double.parseDouble(strFileSize);
		}
		return fileSize;
	}

	/**
	 * Receives the request's lifecycle: onStart shows the submitting notice, onFinish passes the
	 * result to showView, and onFail picks the message by status code.
	 */
	class ConnectListResultListener implements IResultListener {

		@Override
		public void onStart() {
			Toast.makeText(context, R.string.ask_submit, Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			showView(result);
		}

		@Override
		public void onFail(int statusCode) {
			// Only ActionConstants.SHOW_NETWORK_ERROR gets the network message; any other code
			// shows the generic failure text.
			if (ActionConstants.SHOW_NETWORK_ERROR == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "添加留言失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

/*
 * Submits a message with optional file attachments on a background AsyncTask and reports to the
 * IResultListener, calling onStart before anything else. onExecute copies the text fields and a
 * list of files from the data map. When files are present, the task first uploads them in one
 * multipart request through getPicReturn, which stores the returned attachment, fileName and
 * fileType in fields. The task then adds those to the form and submits it through XWBLManager. The
 * manager's map is the result, and null, caused by an exception, is reported as a failure.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.XWBLFile;
import com.cyvavel.manager.XWBLManager;
import com.cyvavel.manager.parser.json.XWBLFileJsonParser;
import com.cyvavel.utils.CheckUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.SystemDefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class PostXWBLByWeb extends BaseWebAction {

	private XWBLManager manager;
	private String name;
	private String phone;
	private String title;
	private String content;
	private IResultListener resultListener;
	private String userIp;
	private String userName;
	private String userPhone;
	private String userId;
	private String udid;
	/**
	 * These three start empty and are overwritten by getPicReturn only when the upload reply has a
	 * body to parse.
	 */
	private String attachment = "";
	private String fileName = "";
	private String fileType = "";
	private List<File> imgs;
	private XWBLFile files;

	@Override
	public void onExecute(Context context, Map<String, Object> datas,
			IResultListener resultListener) {
		resultListener.onStart();
		this.resultListener = resultListener;
		if (datas != null) {
			name = (String) datas.get("name");
			phone = (String) datas.get("phone");
			title = (String) datas.get("title");
			content = (String) datas.get("content");
			// The value under "attachment" is the list of local files to upload, not the
			// attachment string sent later.
			imgs = (List<File>) datas.get("attachment");
			userId = (String) datas.get("userId");
			userName = (String) datas.get("userName");
			userPhone = (String) datas.get("userPhone");
			userIp = (String) datas.get("userIP");
			udid = (String) datas.get("udid");
		}
		try {
			manager = XWBLManager.getInstance();
			new PostXWBLMsgAsyncTask().execute();
		} catch (Exception e) {
			resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
		}
	}

	class PostXWBLMsgAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			try {
				final HashMap<String, String> requestBy = new HashMap<String, String>();
				requestBy.put("name", name);
				requestBy.put("phone", phone);
				requestBy.put("title", title);
				requestBy.put("content", content);
				requestBy.put("userId", userId);
				requestBy.put("userName", userName);
				requestBy.put("userPhone", userPhone);
				requestBy.put("userIP", userIp);
				requestBy.put("udid", udid);
				// With no files the upload is skipped and the imgs, fileName and fileType keys are
				// left out. A failed upload also leaves them out, and the message is still
				// submitted.
				if (imgs != null) {
					// Runs synchronously on this background thread, so the three attachment fields
					// are set before they are read below.
					boolean isPostFile = getPicReturn();
					if (isPostFile) {
						requestBy.put("imgs", attachment);
						requestBy.put("fileName", fileName);
						requestBy.put("fileType", fileType);
					}
				}
				final String url = "http://203.0.113.10:18080/appcms/api/provide/add";
				 return manager.submitXWBLMsg(url, requestBy,
				 "POST");
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			if (result != null) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("detail_by_web", result);
				resultListener.onFinish(map);
			} else {
				resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
			}
		}
	}

	// Fails only on an empty response body or an exception; a non-200 status still counts as success.
	private boolean getPicReturn() {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
		HttpClientParams.setRedirecting(httpParameters, true);
		HttpClient httpClient = new SystemDefaultHttpClient(httpParameters);
		HttpPost httpPost = new HttpPost(
				"http://203.0.113.10:18080/appcms/api/uploadfile");
		boolean result = true;
		try {
			MultipartEntity multipartEntity = new MultipartEntity();
			// Every file goes under the same part name "file", so the server receives them as
			// repeated parts in list order. An empty list still posts a multipart body with no
			// parts.
			for (int index = 0; index < imgs.size(); index++) {
				multipartEntity.addPart("file", new FileBody(imgs.get(index)));
			}
			httpPost.setEntity(multipartEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// On any other status nothing is parsed, so the three fields keep their empty defaults
			// and the caller adds three empty strings to the form.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String message = EntityUtils.toString(httpResponse.getEntity());
				if (CheckUtils.isEmptyStr(message)) {
					result = false;
				} else {
					files = (XWBLFile) new XWBLFileJsonParser()
							.getObject(message);
					attachment = files.getAttachment();
					fileName = files.getFileName();
					fileType = files.getFileType();
				}
			}
		} catch (Exception e) {
			result = false;
		} finally {
			// Each call builds its own client, so shutting down its connection manager here
			// releases its connections whether the request succeeded or threw.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
}

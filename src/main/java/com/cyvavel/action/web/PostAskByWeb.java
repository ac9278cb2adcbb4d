/*
 * Submits a question to the server from a background task, optionally uploading a picture first.
 * onExecute copies the caller's parameters into fields and starts PostAskMsgAsyncTask. Its
 * doInBackground builds a form body from those fields and, when a picture is present, calls
 * getPicReturn so the returned attachment details can be appended. It then posts the body and
 * parses the JSON reply. onPostExecute reports either a map of the reply's code, description and
 * errCode or a failure to the listener. The fields are state shared by onExecute, the task and
 * getPicReturn, so one instance holds one submission at a time.
 */
package com.cyvavel.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.AskFile;
import com.cyvavel.entry.AskResult;
import com.cyvavel.http.GalazinHttpRequest;
import com.cyvavel.manager.AskManager;
import com.cyvavel.manager.parser.json.AskFileJsonParser;
import com.cyvavel.utils.CheckUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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

/**
 * 提交问政通过网络
 */
public class PostAskByWeb extends BaseWebAction {

	private AskManager manager;

	private String govId;
	private String domainId;
	private String typeId;
	private String title;
	private String content;
	private String userId;
	private String userName;
	private String userPhone;
	private String userIp;
	private String udid;
	private File picture;
	
	/**
	 * Parsed reply of the picture upload; set only when the upload answered with status 200 and a
	 * non-empty body.
	 */
	private AskFile files;

	/**
	 * Together with fileName and fileType, copied from the upload reply with commas removed;
	 * appended to the question body only when getPicReturn returns true.
	 */
	private String attachment;

	private String fileName;

	private String fileType;
	private IResultListener resultListener;

	@Override
	public void onExecute(Context context, Map<String, Object> params, IResultListener l) {
		// The listener is told of the start before any parameter is read.
		l.onStart();
		resultListener = l;

		if (params != null) {
			govId = (String) params.get("governmentId");
			domainId = (String) params.get("domainId");
			typeId = (String) params.get("typeId");
			title = (String) params.get("title");
			content = (String) params.get("questionContent");
			userId = (String) params.get("userId");
			userName = (String) params.get("userName");
			userPhone = (String) params.get("userPhone");
			userIp = (String) params.get("userIP");
			udid = (String) params.get("udid");
			// The picture arrives under the key attachment; a null value skips the upload step
			// entirely.
			picture = (File) params.get("attachment");
		}
		
		try {
			manager = AskManager.getInstance();
			new PostAskMsgAsyncTask().execute();
		} catch (Exception e) {
			l.onFail(ActionConstants.SHOW_POST_FAIL);
		}
	}

	// 上传图片附件，成功时保存服务器返回的附件信息
	private boolean getPicReturn() {
		// Each call builds its own client with 10-second connect and read timeouts and redirect
		// following; the finally block shuts its connection manager down whatever the outcome.
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
		HttpClientParams.setRedirecting(httpParameters, true);
		HttpClient httpClient = new SystemDefaultHttpClient(httpParameters);
		HttpPost httpPost = new HttpPost("http://203.0.113.35:18080/appcms/api/ask/questions/addFile");
		HttpResponse resp = null;
		MultipartEntity entity = null;
		try {
			entity = new MultipartEntity();
			// The file is sent as a single multipart part named file.
			entity.addPart("file", new FileBody(picture));
			httpPost.setEntity(entity);
			resp = httpClient.execute(httpPost);

			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(resp.getEntity());
				// A 200 reply with an empty body yields false and leaves the attachment fields as
				// they were.
				if (CheckUtils.isEmptyStr(result)) {
					return false;
				} else {
					files = (AskFile) new AskFileJsonParser().getObject(result);
					
					String attachment2 = files.getAttachment();
					String fileName2 = files.getFileName();
					String fileType2 = files.getFileType();
					// Commas are stripped from each returned value, e.g. an attachment "a,b"
					// becomes "ab", before it is joined into the form body; a null field throws
					// here and the catch turns that into false.
					attachment = attachment2.replace(",", "");
					fileName = fileName2.replace(",", "");
					fileType = fileType2.replace(",", "");
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			// Any exception, such as an unreadable file or a network error, is reported as false
			// rather than thrown into the task.
			return false;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return true;
	}

	class PostAskMsgAsyncTask extends AsyncTask<Void, Void, Map<String, String>> {

		@Override
		protected Map<String, String> doInBackground(Void... arg0) {
			Map<String, String> map = null;
			try {
				// Only title and content are URL-encoded as UTF-8; governmentId, domainId and
				// typeId are appended as given. A null title or content makes URLEncoder throw, so
				// the task returns null and the listener gets onFail.
				String bodyDatas = "governmentId=" 
					+ govId + "&domainId=" 
					+ domainId + "&typeId=" 
					+ typeId + "&title=" 
					+ URLEncoder.encode(title, "utf-8") + "&questionContent="
					+ URLEncoder.encode(content, "utf-8");

				// Each optional field is appended only when non-empty, giving for example
				// "...&questionContent=x&userId=7" when just userId is set.
				if (CheckUtils.isNoEmptyStr(userId)) {
					bodyDatas += "&userId=" + userId;
				} 

				if(CheckUtils.isNoEmptyStr(userName)){
					// userName is encoded, while userPhone, userIP and udid are appended raw.
					bodyDatas += "&userName=" + URLEncoder.encode(userName, "utf-8");
				}

				if (CheckUtils.isNoEmptyStr(userPhone)) {
					bodyDatas += "&userPhone=" + userPhone;
				} 

				if (CheckUtils.isNoEmptyStr(userIp)) {
					bodyDatas += "&userIP=" + userIp;
				}

				if (CheckUtils.isNoEmptyStr(udid)) {
					bodyDatas += "&udid=" + udid;
				}

				if (null != picture) {
					// A failed upload does not stop the submission; the question is still posted,
					// only without attachment fields.
					boolean isPostFile = getPicReturn();
					if (isPostFile) {
						bodyDatas += "&attachment=" + attachment + "&fileName="
							+ fileName + "&fileType=" + fileType;
					}
				}

				String jsonStr = GalazinHttpRequest.sendPost("http://203.0.113.35:18080/appcms/api/ask/questions/add", bodyDatas);

				Gson gson = new Gson();
				Type type = new TypeToken<AskResult>() {}.getType();
				// If Gson yields null for the reply, the getters below throw and the task returns
				// null.
				AskResult result = (AskResult) gson.fromJson(jsonStr, type);

				map = new HashMap<String, String>();
				map.put("code", result.getCode());
				map.put("description", result.getDescription());
				map.put("errCode", result.getErrCode());

			} catch (Exception e) {
			}

			// map stays null on any exception, and onPostExecute treats null as failure.
			return map;
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			// Runs on the main thread, so the listener is called there; the reply map is passed
			// under the key detail_by_web.
			if (result != null) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("detail_by_web", result);
				resultListener.onFinish(params);
			} else {
				resultListener.onFail(ActionConstants.SHOW_POST_FAIL);
			}
		}

	}
}

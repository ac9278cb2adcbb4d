/*
 * Checks the server for a newer app version and, when the reply's type is "1", shows an update
 * dialog. Its button downloads the package on a background thread, checks that the package has the
 * same package name and signing certificates as the running app, and then opens the system
 * installer. getData stores the check mode and posts GetVersionByWeb through ActionController.
 * GetVersionResultListener then fills description and downLoadUrl, which the dialog and the
 * download read later. Only the mode "unauto" turns failures into toasts.
 */
package com.cyvavel.activity.controller;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavel.action.web.GetVersionByWeb;
import com.cyvavel.activity.R;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Version;
import com.cyvavel.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class CheckUpdateController{

	private Activity context;
	private RelativeLayout progress;
	/**
	 * Set on each getData call; any value other than "unauto" keeps failures silent.
	 */
	private String type;//是否自动检查
	private Dialog settingDialog;
	/**
	 * Overwritten only when the reply carries a Version, so a reply without one leaves the values
	 * from an earlier check in place.
	 */
	private String description;//更新的信息
	private String downLoadUrl;
	/**
	 * Created by showDownloadDialog and dismissed on the UI thread once the download ends, whether
	 * it succeeded or failed.
	 */
	private ProgressDialog dialog;// 更新进度
	
	public CheckUpdateController(Activity paramContext,RelativeLayout pro){
		this.context = paramContext;
		this.progress = pro;
	}
	
	/**
	 * <p>type : 是否手动检查；"unauto" 为手动检查，失败时给出提示</p>
	 */
	public void getData(String type){
		this.type = type;
		GetVersionResultListener listener = new GetVersionResultListener();
		// No request parameters are sent; progress and results come back through the listener's
		// callbacks.
		ActionController.postWeb(context, GetVersionByWeb.class, null, listener);
	}
	
	class GetVersionResultListener implements IResultListener{

		@Override
		public void onStart() {
			// progress is whatever the caller passed to the constructor and may be null, so each
			// callback checks it before use.
			if(null != progress){
				progress.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void onFinish(Map<String, Object> params) {
			if(null != progress){
				progress.setVisibility(View.GONE);
			}
			// Starting from an empty flag means a reply without a Version goes to the manual-check
			// branch rather than the dialog.
			String flag = "";
			Version version = (Version)params.get("news_list_by_web");
			if(null != version){
				flag = version.getType();
				description = version.getDescription();
				downLoadUrl = version.getDownload_url();
			}
			// The literal is on the left so that a null type from Version compares false instead
			// of throwing. For example, type "0" in manual mode shows the check_update_fail toast,
			// and in any other mode it does nothing.
			if ("1".equals(flag)) {
				showUpdateDialog(context);
			}else if("unauto".equals(type)){
				Toast.makeText(context, R.string.check_update_fail, Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void onFail(int code) {
			if(null != progress){
				progress.setVisibility(View.GONE);
			}
			if("unauto".equals(type)){
				// A network-error code gets its own message; every other failure code falls back
				// to the generic check-failed text.
				if(ActionConstants.SHOW_NETWORK_ERROR == code){
					Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context, R.string.check_update_fail, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 *  显示更新提示对话框
	 **/
	protected void showUpdateDialog(Context paramContext) {
		try {
			// Any exception while building or showing the dialog is swallowed, so the user then
			// sees neither a dialog nor a message.
			settingDialog = new Dialog(paramContext, R.style.dm_alert_dialog);
			settingDialog.getWindow().setContentView(R.layout.update_notify_dialog);
			TextView descriptionTv = (TextView)settingDialog.findViewById(R.id.content);
			Button updateBtn = (Button)settingDialog.findViewById(R.id.update);
			updateBtn.setOnClickListener(mClickListener);
			Button close = (Button)settingDialog.findViewById(R.id.close);
			close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (settingDialog != null) {
						settingDialog.cancel();
					}
				}
			});
			descriptionTv.setText(description);
			if (settingDialog != null) {
				settingDialog.show();
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Cancels the prompt, then creates the progress dialog before the download starts, so the
	 * worker thread finds dialog set when it goes to dismiss it.
	 */
	private OnClickListener mClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (settingDialog != null) {
				settingDialog.cancel();
			}
			showDownloadDialog();
			downLoadTheFile(downLoadUrl);
		}
	};
	
	protected void showDownloadDialog() {
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在更新，请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.show();

	}
	
	/**
	 * 下载文件到本地
	 * 
	 * @param path
	 */
	private void downLoadTheFile(final String path) {
		// isNetworkUrl accepts only http and https URLs, and it rejects null. Any other value
		// shows the address-error toast and starts no thread.
		if (URLUtil.isNetworkUrl(path)) {
			// The network and file work runs off the UI thread; both outcomes post back through
			// runOnUiThread because the toast and dialog must be touched on the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					boolean result = downloadFile(path);
					if (!result) {
						context.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(context, "对不起，下载失败",
										Toast.LENGTH_SHORT).show();
								if (null != dialog) {
									dialog.dismiss();
								}
							}
						});
					} else {
						context.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT)
										.show();
								if (null != dialog) {
									dialog.dismiss();
								}
							}
						});
					}
				}
			}).start();
		} else {
			Toast.makeText(context, "服务器地址错误！", Toast.LENGTH_SHORT).show();
		}
	}
	
	private boolean downloadFile(String path) {
		boolean result = false;
		InputStream is = null;
		try {
			String fileNa = path.substring(path.lastIndexOf("/") + 1,
					path.lastIndexOf("."));// 解析apk名字
			URL myURL = new URL(path);
			URLConnection conn = myURL.openConnection();
			conn.connect();
			is = conn.getInputStream();
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			File myTempFile = FileUtils.getApkSDUrl(fileNa);
			FileOutputStream fos = new FileOutputStream(myTempFile);
			// Copies in 128-byte chunks until read returns -1 at end of stream or returns 0.
			byte buf[] = new byte[128];
			do {
				int numread = is.read(buf);
				if (numread <= 0) {
					break;
				}
				fos.write(buf, 0, numread);
			} while (true);
			fos.close();
			// The file is installed only if the signature check passes; otherwise it is deleted
			// and the caller shows the failure toast. installAPK runs here on the worker thread,
			// before the success toast is posted.
			if (isSignedAsThisApp(myTempFile)) {
				result = true;
				installAPK(myTempFile);
			} else {
				myTempFile.delete();
				result = false;
			}
		} catch (Exception e) {
			// Any failure, from parsing the name through reading the archive, becomes false.
			result = false;
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();// 流关闭异常
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns true only when the downloaded archive declares this app's package name and its
	 * signature set equals the installed app's. A missing archive, no signatures, a different
	 * package or any exception all give false.
	 */
	private boolean isSignedAsThisApp(File file) {
		try {
			PackageManager pm = context.getPackageManager();
			String packageName = context.getPackageName();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !packageName.equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (installed == null || installed.signatures == null) {
				return false;
			}
			// Comparing as sets ignores order and duplicates, so [A, B] matches [B, A] but [A]
			// does not match [A, B].
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 安装apk包
	 * 
	 * @param file
	 */
	private void installAPK(File file) {
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		// setFlags replaces the flags set on the line above, so only FLAG_ACTIVITY_NEW_TASK is
		// left on the intent.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(android.content.Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		// The file URI with the APK MIME type makes the ACTION_VIEW intent open the system package
		// installer for the downloaded file.
		i.setDataAndType(Uri.fromFile(file), type);
		context.startActivity(i);
	}
}

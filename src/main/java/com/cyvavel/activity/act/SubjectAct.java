/*
 * Finds the special-topic screen's web view, loading bar and refresh, back and forward buttons in
 * ZhuanTiSuDiActivity and hands them out through getters; it sets no listeners and loads no
 * content.
 */
package com.cyvavel.activity.act;

import android.widget.Button;
import android.widget.ProgressBar;

import com.cyvavel.activity.R;
import com.cyvavel.activity.mypub.MyWebView;
import com.cyvavel.activity.ui.ZhuanTiSuDiActivity;

public class SubjectAct{
	
	private ZhuanTiSuDiActivity context;
	/**
	 * Custom web view from the mypub package; the cast fails if the layout id holds another view
	 * type.
	 */
	private MyWebView webView;
	// 载入控件
    private ProgressBar loadingBar;
    // 刷新按钮
    private Button btnRefresh;
    // 回退
    private Button btnBack;
    // 前进
    private Button btnForward;

	/**
	 * Must run after the activity sets its content view, otherwise each lookup returns null.
	 */
	public SubjectAct(ZhuanTiSuDiActivity context) {
		this.context = context;
		
		webView = (MyWebView) context.findViewById(R.id.main_subject_webview);
        loadingBar = (ProgressBar) context.findViewById(R.id.main_subject_loadingbar);
        btnRefresh = (Button) context.findViewById(R.id.subject_refresh);
        btnBack = (Button) context.findViewById(R.id.subject_goback);
        btnForward = (Button) context.findViewById(R.id.subject_goforward);
	}

	public ZhuanTiSuDiActivity getContext() {
		return context;
	}

	public MyWebView getWebView() {
		return webView;
	}

	public ProgressBar getLoadingBar() {
		return loadingBar;
	}

	public Button getBtnRefresh() {
		return btnRefresh;
	}

	public Button getBtnBack() {
		return btnBack;
	}

	public Button getBtnForward() {
		return btnForward;
	}
}

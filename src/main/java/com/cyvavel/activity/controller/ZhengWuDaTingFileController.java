/*
 * Loads the cached ZhengWuDaTing group list from a local file and shows it. getData reads the
 * adapter, activity and page number from the act, then asks for the file stored under the
 * activity's class name in the "zhengwu_test" directory for that page. The listener replaces the
 * adapter's data only when the read returns a non-empty list. An empty or failed read leaves the
 * list as it was.
 */
package com.cyvavel.activity.controller;

import com.cyvavel.action.file.GetZhengWuListByFile;
import com.cyvavel.activity.act.ZhengWuDaTingAct;
import com.cyvavel.activity.adapter.ZhengWuAdapter;
import com.cyvavel.activity.ui.ZhengWuDaTingActivity;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.ZhengWuGroup;
import com.cyvavel.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZhengWuDaTingFileController {

	private ZhengWuDaTingActivity context;
	private ZhengWuAdapter adapter;
	private ZhengWuDaTingAct newsAct;

	private ArrayList<ZhengWuGroup> zhengwuList;

	public void getData(final ZhengWuDaTingAct act) {

		newsAct = act;

		adapter = newsAct.getAdapter();
		context = newsAct.getContext();

		String pDir = "zhengwu_test";
		int pNum = newsAct.getPageNum();
		String type = context.getClass().getName();
	
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		params.put("path_dir", pDir);
		// The act's page number is used unshifted, the same number the web controllers tag their
		// cache saves with.
		params.put("page_num", pNum);

		// 获取本地的列表
		NewsListResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(context,
				GetZhengWuListByFile.class, params, resultListener);

	}

	private void showView() {
		adapter.setData(zhengwuList);
	}

	// //////////////////////////////////////读取列表////////////////////////////////////////////
	class NewsListResultListener implements IResultListener {
		@Override
		public void onStart() {

		}

		@Override
		public void onFinish(Map<String, Object> finishResultMap) {
			zhengwuList = (ArrayList<ZhengWuGroup>) finishResultMap
					.get("news_zhengwu_by_file");
			if (!CheckUtils.isEmptyList(zhengwuList)) {
				// 更新ui
				showView();
			}

		}

		@Override
		public void onFail(int res_code) {

		}

	}
	
	
}

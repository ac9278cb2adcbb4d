/*
 * Reads a cached paper issue back from file and shows it either as a news list or as a vertical
 * pager of page images. Each call to getData picks the current paper through App.getRmorsx() ("rm"
 * or the other), then reads the mode flag, the history list and the date for that paper from App.
 * It then posts a file action, GetNewsListByFile in list mode or GetPaperImgByFile in image mode.
 * The paths and page keys are those PaperDownLoadController writes. The inner listener fills the
 * adapter or builds the pager when the file result is non-empty; failures and empty results leave
 * the screen unchanged.
 */
package com.cyvavel.activity.controller;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyvavel.action.file.GetNewsListByFile;
import com.cyvavel.action.file.GetPaperImgByFile;
import com.cyvavel.activity.act.PaperFragmentAct;
import com.cyvavel.activity.adapter.MergeAdapter;
import com.cyvavel.activity.adapter.VerticalAdapter;
import com.cyvavel.activity.fragment.PaperFragment;
import com.cyvavel.base.App;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.entry.PaperHistory;
import com.cyvavel.entry.PaperImage;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaperFileController {
	private MergeAdapter adapter;
	private ArrayList<NewsGroup> newsList;
	private ArrayList<PaperImage> imageList;
	private ArrayList<PaperHistory> historyList;
	private ViewPager viewPager;
	private TextView selectNum;
	private FragmentActivity context;
	/**
	 * 0 means list mode; any other value means image mode. It is read again in the listener when
	 * the file result arrives.
	 */
	private int flag;
	/**
	 * Held in yyyy-MM-dd form, because it is appended to the list path and used as the image
	 * file's page key.
	 */
	private String date;
	private PaperFragment fragment;
	private PaperFragmentAct act;

	public PaperFileController() {
	}

	public void getData(PaperFragmentAct act) {

		this.act = act;
		adapter = act.getAdapter();
		context = act.getContext();
		fragment = act.getFragment();
		
		if ("rm".equals(App.getInstance().getRmorsx())) {
			flag = App.getInstance().getPaperRmFlag();
		}else{
			flag = App.getInstance().getPaperSxFlag();
		}
		
		if ("rm".equals(App.getInstance().getRmorsx())) {
			historyList = App.getInstance().getRmHistoryList();
		}else{
			historyList = App.getInstance().getSxHistoryList();
		}
		
		// With no history, App's stored date for the paper is used as is. Otherwise the entry at
		// the stored date page index supplies it, converted from yyyyMMdd.
		if (CheckUtils.isEmptyList(historyList)) {
			if ("rm".equals(App.getInstance().getRmorsx())) {
				date = App.getInstance().getRmDate();
			}else{
				date = App.getInstance().getSxDate();
			}
		} else {
			int index;
			if ("rm".equals(App.getInstance().getRmorsx())) {
				index = App.getInstance().getDateRmPage();
			}else{
				index = App.getInstance().getDateSxPage();
			}
			date = historyList.get(index).getDate();
			date = CommonUtils.getFormatDate(date, "yyyyMMdd", "yyyy-MM-dd");
		}

		viewPager = act.getViewPager();
		selectNum = act.getSelectNum();

		String key = fragment.getKey();
		int pageNo = act.getPageNum();
		IResultListener listener = new ShowNewsResultListener();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);

		// List mode reads page pageNo from pDir + date. Image mode reads the whole image list from
		// pDir + "_img" using the date as the page key.
		if (flag == 0) {

			params.put("path_dir", fragment.getpDir() + date);
			params.put("page_num", pageNo);
			ActionController.postFile(context, GetNewsListByFile.class, params, listener);
		} else {

			params.put("path_dir", fragment.getpDir() + "_img");
			params.put("page_num", date);
			ActionController.postFile(context, GetPaperImgByFile.class, params, listener);
		}

	}

	class ShowNewsResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {

			// 如果的当前是列表模式
			if (PaperFileController.this.flag == 0) {
				// Both file actions return their list under "news_list_by_file"; the cast follows
				// the mode flag.
				PaperFileController.this.newsList = (ArrayList<NewsGroup>) result.get("news_list_by_file");
				if (!CheckUtils.isEmptyList(PaperFileController.this.newsList)) {
					showListView();
				}
			} else {
				PaperFileController.this.imageList = (ArrayList<PaperImage>) result.get("news_list_by_file");
				
				if (CheckUtils.isNoEmptyList(PaperFileController.this.imageList)) {
					if ("rm".equals(App.getInstance().getRmorsx())) {
						// The loaded images are also stored in App for the current paper before
						// the pager is built.
						App.getInstance().setImageRmList(PaperFileController.this.imageList);
					}else{
						App.getInstance().setImageSxList(PaperFileController.this.imageList);
					}
					showImageView();
				}
			}
		}

		@Override
		public void onFail(int statusCode) {

		}

	}

	private void showListView() {
		adapter.setData(newsList);
	}

	private void showImageView() {

		// App's stored page index for the current paper selects both the label text and the pager
		// position, so it must be below the image count.
		int currentIndex;
		if ("rm".equals(App.getInstance().getRmorsx())) {
			currentIndex = App.getInstance().getPaperRmPage();
		}else{
			currentIndex = App.getInstance().getPaperSxPage();
		}
		
		// The label shows the page's number followed by 版.
		selectNum.setText(imageList.get(currentIndex).getPagenum() + "版");

		// 此时使用的竖向的ViewPager
		VerticalAdapter verticalAdapter = new VerticalAdapter(act);
		// A new VerticalAdapter is built each time an image list is shown, replacing whatever
		// adapter the pager had.
		verticalAdapter.setImages(imageList, fragment.getTagId());
		viewPager.setAdapter(verticalAdapter);

		// 显示当前版面，所以在此设置当前的索引
		viewPager.setCurrentItem(currentIndex);

	}

}

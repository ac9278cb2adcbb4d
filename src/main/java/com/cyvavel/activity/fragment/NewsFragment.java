/*
 * Concrete news list on top of BaseListFragment that only supplies the three news controllers,
 * each given this fragment; its data hooks and onShowView are empty, so loading rests on the
 * controllers' getData calls alone.
 */
package com.cyvavel.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvavel.activity.controller.BaseListController;
import com.cyvavel.activity.controller.NewsListFileController;
import com.cyvavel.activity.controller.NewsListMoreController;
import com.cyvavel.activity.controller.NewsListWebController;

public class NewsFragment extends BaseListFragment {

	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

	}

	@Override
	public void getData() {

	}

	@Override
	public void getFileData() {

	}

	@Override
	public void getRefreshData() {

	}

	@Override
	public void getMoreData() {

	}

	/**
	 * Called once from configController while no file controller is set.
	 */
	@Override
	public BaseListController configFileController() {
		return new NewsListFileController(this);
	}

	@Override
	public BaseListController configRefreshController() {
		return new NewsListWebController(this);
	}

	@Override
	public BaseListController configMoreController() {
		return new NewsListMoreController(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}
}

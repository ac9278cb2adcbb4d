/*
 * Shows a single image from a URL argument in a WebImageView that reports touches to the host
 * activity, and frees the view's resources when the fragment's view is destroyed.
 */
package com.cyvavel.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyvavel.activity.R;
import com.cyvavel.activity.widget.WebImageView;
import com.cyvavel.manager.SettingManager;

public class PictureDetailFragment extends BaseFragment {
	/**
	 * Key string for a URL as a {@link String} argument to {@link PictureDetailFragment}.
	 */
	public static final String ARGUMENT_IMAGE_URL = "image_url";
	private WebImageView.WebImageViewTouchListener listener;
	private LayoutInflater inflate;
	private RelativeLayout view;
	private WebImageView webImageView;
	private boolean isOnlyWifi;
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		isOnlyWifi = SettingManager.getWifiDownloadImage(activity);
		
		// The host activity must implement WebImageViewTouchListener; otherwise attaching fails
		// with a ClassCastException naming the activity.
		try {
			listener = (WebImageView.WebImageViewTouchListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement WebImageViewTouchListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflate = LayoutInflater.from(getActivity());
		view = (RelativeLayout) inflate.inflate(R.layout.layout_picture_fragment, null);
		
		webImageView = new WebImageView(getActivity(),getArguments().getString(ARGUMENT_IMAGE_URL),listener);
		webImageView.loadImage();
		// -1 for width and height is MATCH_PARENT, so the image fills the layout.
		view.addView(webImageView,-1,-1);
		return view;
	}

	@Override
	public void getData() {
		
		
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The field is cleared after release, so a second onDestroyView skips the release.
		if(webImageView != null){
			webImageView.releaseResource();
			webImageView = null;
		}
	}
}

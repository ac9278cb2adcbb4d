/*
 * Holds the cover page's image and layout views plus the state of the cover ad: whether there is
 * one, whether it was tapped, and where a tap leads by type, url and id. CoverPageActivity fills
 * these values through the setters. key and pDir are fixed strings with no setter.
 */
package com.cyvavel.activity.act;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.CoverPageActivity;

public class CoverAct {
	private ImageView mCoverView;
	private CoverPageActivity context;
	private RelativeLayout coverLayout;

	/**
	 * Starts as "0" while redirect_url and redirect_id start null, so readers see "0" until
	 * setRedirect_type is called.
	 */
	private String redirect_type = "0";
	private String redirect_url;
	private boolean haveAdv; // 是否有广告
	private boolean clickAdv; // 是否点击广告
	private String redirect_id;
	private String key = "cover_key";
	private String pDir = "cover_dir";

	public CoverAct(CoverPageActivity context) {
		this.context = context;
		// Both views are looked up once here, so the activity must have set its content view
		// first.
		this.mCoverView = (ImageView) context.findViewById(R.id.cover);
		this.coverLayout = (RelativeLayout) context
				.findViewById(R.id.cover_layout);
		AlphaAnimation aa = new AlphaAnimation(0f, 1.0f);
		aa.setDuration(1500);
	}

	public CoverPageActivity getContext() {
		return context;
	}

	public ImageView getmCoverView() {
		return mCoverView;
	}

	public RelativeLayout getCoverLayout() {
		return coverLayout;
	}

	public String getRedirect_type() {
		return redirect_type;
	}

	public void setRedirect_type(String redirect_type) {
		this.redirect_type = redirect_type;
	}

	public String getRedirect_url() {
		return redirect_url;
	}

	public void setRedirect_url(String redirect_url) {
		this.redirect_url = redirect_url;
	}

	public boolean isHaveAdv() {
		return haveAdv;
	}

	public void setHaveAdv(boolean haveAdv) {
		this.haveAdv = haveAdv;
	}

	public boolean isClickAdv() {
		return clickAdv;
	}

	public void setClickAdv(boolean clickAdv) {
		this.clickAdv = clickAdv;
	}

	public String getKey() {
		return key;
	}

	public String getpDir() {
		return pDir;
	}

	public String getRedirect_id() {
		return redirect_id;
	}

	public void setRedirect_id(String redirect_id) {
		this.redirect_id = redirect_id;
	}

}

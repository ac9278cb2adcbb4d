/*
 * Collects the settings screen's views from an already inflated SettingActivity and sets their
 * first state. The cache-size label shows FileUtils' current size, and the Wi-Fi image switch
 * shows the on or off drawable from the stored preference. The activity reads the buttons through
 * getters and attaches its own handlers, since no listeners are set here.
 */
package com.cyvavel.activity.act;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.SettingActivity;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.utils.FileUtils;

public class SettingAct {
	/**
	 * The owning activity; its content view must already be set, since every view here comes from
	 * context.findViewById.
	 */
	private SettingActivity context;
	private ImageView mBackView;
    private LayoutInflater mInflater;
    
    private RelativeLayout mFontSizeBtn;
	private RelativeLayout mClearCacheBtn;
	private RelativeLayout mFeedbackBtn;
	private RelativeLayout mUpdateBtn;
	private RelativeLayout mAboutBtn;
	private ImageView mSwitchWifiImg;
	
	private ImageView mPushImg;
	
	private LinearLayout mLinearLayout;
	private boolean wifiAutoDl;
	/**
	 * Wi-Fi image preference read once at construction; isWifiImg returns this snapshot, which
	 * nothing here re-reads.
	 */
	private boolean wifiImg;
	private TextView mFontSizeTv;
	private TextView mCacheSize;
	
	private String downLoadUrl;
	private ProgressDialog dialog;
	
	public ImageView getmPushImg() {
		return mPushImg;
	}

	/**
	 * Lets the activity swap in a different push switch image view for later getmPushImg calls.
	 */
	public void setmPushImg(ImageView mPushImg) {
		this.mPushImg = mPushImg;
	}

	public SettingActivity getContext() {
		return context;
	}

	public ImageView getmBackView() {
		return mBackView;
	}

	public LayoutInflater getmInflater() {
		return mInflater;
	}

	public RelativeLayout getmFontSizeBtn() {
		return mFontSizeBtn;
	}

	public RelativeLayout getmClearCacheBtn() {
		return mClearCacheBtn;
	}

	public RelativeLayout getmFeedbackBtn() {
		return mFeedbackBtn;
	}

	public RelativeLayout getmUpdateBtn() {
		return mUpdateBtn;
	}

	public RelativeLayout getmAboutBtn() {
		return mAboutBtn;
	}

	public ImageView getmSwitchWifiImg() {
		return mSwitchWifiImg;
	}

	public LinearLayout getmLinearLayout() {
		return mLinearLayout;
	}

	public boolean isWifiAutoDl() {
		return wifiAutoDl;
	}

	public boolean isWifiImg() {
		return wifiImg;
	}

	public TextView getmFontSizeTv() {
		return mFontSizeTv;
	}

	public TextView getmCacheSize() {
		return mCacheSize;
	}

	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	public ProgressDialog getDialog() {
		return dialog;
	}
	
	public SettingAct(SettingActivity context) {
		this.context = context;
		this.mInflater = context.getLayoutInflater();
		
		// Each lookup returns null if its id is missing from the layout, and each cast assumes the
		// id names the matching widget type.
		mBackView = (ImageView) context.findViewById(R.id.back);
        mFontSizeBtn = (RelativeLayout) context.findViewById(R.id.contentSize);
        mClearCacheBtn = (RelativeLayout) context.findViewById(R.id.clearCache);
        mFeedbackBtn = (RelativeLayout) context.findViewById(R.id.feedback);
        mUpdateBtn = (RelativeLayout) context.findViewById(R.id.update);
        mAboutBtn = (RelativeLayout) context.findViewById(R.id.about);
        
        mSwitchWifiImg = (ImageView) context.findViewById(R.id.switchWifiImg);
        /**网页的设置*/
        mFontSizeTv=(TextView)context.findViewById(R.id.fontSizeTv);
        
        //缓存大小
        mCacheSize=(TextView)context.findViewById(R.id.cache_size);
        // Concatenating with "" turns whatever FileUtils returns into a String for display.
        mCacheSize.setText("" + FileUtils.getAutoCacheSize());
        
        //推送设置
        mPushImg = (ImageView) context.findViewById(R.id.pushImg);
        
        
        /**
         * 判断用户设置有没有在WIFI下自动下载图片
         */
       wifiImg = SettingManager.getWifiDownloadImage(context);
         
        //还原按钮状态
        if (wifiImg) {
            //打开自动下载设置
            mSwitchWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.on));
        } else {
            mSwitchWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.off));
        }
        
        
	}
}

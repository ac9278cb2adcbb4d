/*
 * Loads a cover saved on file under the key and directory held by a CoverAct. When the cover
 * exists and its title is not "offline", it copies the redirect data onto the act, fades the image
 * into the cover view and schedules the move to the home screen. getData posts GetCoverByFile; the
 * listener stores the cover and calls showView. The delayed jump checks and then sets the act's
 * click flag, so it does nothing if that flag was already set elsewhere.
 */
package com.cyvavel.activity.controller;

import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.cyvavel.action.file.GetCoverByFile;
import com.cyvavel.activity.act.CoverAct;
import com.cyvavel.activity.ui.CoverPageActivity;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.Cover;
import com.cyvavel.utils.CheckUtils;
import com.cyvavel.utils.ImageUtils;

import java.util.HashMap;
import java.util.Map;

public class CoverFileController {
	
	private CoverAct act;
	private String key;
	private String pDir;
	private ImageView mCoverView;
	private CoverPageActivity context;
	private Cover cover;
	
	public CoverFileController(CoverAct paramAct) {
		this.act = paramAct;
		this.key = paramAct.getKey();
		this.pDir = paramAct.getpDir();
		this.mCoverView = paramAct.getmCoverView();
		this.context = paramAct.getContext();
	}
	
	public void getData(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("key", key);
		params.put("path_dir", pDir);
		CoverFileResultListener listener = new CoverFileResultListener();
		ActionController.postFile(context, GetCoverByFile.class, params, listener);
	}
	
	class CoverFileResultListener implements IResultListener{
		
		@Override
		public void onStart() {
		}
		
		@Override
		public void onFinish(Map<String, Object> params) {
			cover = (Cover)params.get("detail_by_file");
			showView();
		}
		
		@Override
		public void onFail(int code) {
		}
	}
	
	private void showView(){
		if(null != cover && !"offline".equals(cover.getTitle())){
			act.setHaveAdv(true);
			act.setRedirect_type(cover.getRedirect_type());
			act.setRedirect_url(cover.getRedirect_url());
			act.setRedirect_id(cover.getId());
			// 未设置展示时长时立即跳转
			long delayTime = 0;
			// The cover's image object must be present; only its URL string is checked for
			// emptiness.
			String url = cover.getImg().getUrl();
			String showtimes = cover.getShowtimes();
			// A non-empty showtimes is read as seconds: "3" gives 3000 ms, while "0" and
			// unparsable text such as "abc" both fall back to CoverPageActivity.DELAY_LOAD_TIME.
			if(CheckUtils.isNoEmptyStr(showtimes)){
				try{
					delayTime = Long.parseLong(showtimes)*1000;
				}catch(Exception e){
					e.printStackTrace();
					delayTime = CoverPageActivity.DELAY_LOAD_TIME;
				}
				if(delayTime == 0){
					delayTime = CoverPageActivity.DELAY_LOAD_TIME;
				}
			}
			if(CheckUtils.isNoEmptyStr(url)){
				ImageUtils.setImageViewBitmap(url, mCoverView);
				// Fades the cover from fully transparent to opaque over 1.5 seconds.
				Animation scaleAnimation = new AlphaAnimation(0.0f, 1.0f);
				scaleAnimation.setDuration(1500);
				mCoverView.startAnimation(scaleAnimation);
			}
			
			// new Handler() binds to the calling thread's Looper, so showView must run on a thread
			// that has one for the delayed jump to fire.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Setting the flag after the jump keeps the home screen from being opened a
					// second time through this flag.
					if(!act.isClickAdv()){
						context.intoHomeActivity();
						act.setClickAdv(true);
					}
				}
			}, delayTime);
		}
	}
}

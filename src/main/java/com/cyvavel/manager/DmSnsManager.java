/*
 * Shares a news item to social platforms through ShareSDK. doShare maps a position index from 0 to
 * 8 to a platform and hands it to doWechatShare, which shares straight through that platform. It
 * fills in a title, a text made by joining title, description and link, the link itself, and an
 * image taken from a URL or from a local logo file. Any other index goes to complete, which builds
 * and opens the OnekeyShare UI. In both paths only a successful share reacts, posting a Toast
 * through the caller's Handler; errors and cancels do nothing.
 */
package com.cyvavel.manager;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.netease.microblog.NetEaseMicroBlog;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.yixin.friends.Yixin;

import com.cyvavel.activity.R;
import com.cyvavel.base.FileCache;
import com.cyvavel.utils.CheckUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 分享管理类
 *
 */
public class DmSnsManager {

	/**
	 * 第三方分享
	 * @param context
	 * @param pos
	 * @param headlines
	 * @param imgList
	 * @param itemId
	 * @param mHandler
	 * @param description
	 * @param share_url
	 */
	public static void doShare(Context context, int pos, String headlines,
							   String imgList, String itemId, Handler mHandler, String description,
							   String share_url) {
		// The SDK is initialised before any getPlatform lookup below.
		ShareSDK.initSDK(context);
		Platform plat = null;
		// Index map: 0 Wechat, 1 WechatMoments, 2 SinaWeibo, 3 QQ, 4 QZone, 5 TencentWeibo, 6 the
		// platform named "renminweibo", 7 Yixin, 8 NetEaseMicroBlog. Each of these shares directly
		// through doWechatShare.
		if(pos == 0){
			plat = ShareSDK.getPlatform(context,Wechat.NAME);
			doWechatShare(context, plat, headlines, description, share_url, imgList, mHandler);
		}else if(pos == 1){
			plat = ShareSDK.getPlatform(context, WechatMoments.NAME);
			doWechatShare(context, plat, headlines, description, share_url, imgList, mHandler);
		}else if(pos == 2){
			plat = ShareSDK
					.getPlatform(context, SinaWeibo.NAME);
			doWechatShare(context, plat, headlines, description, share_url, imgList, mHandler);
		}else if(pos == 3){
			plat = ShareSDK
					.getPlatform(context, QQ.NAME);
			doWechatShare(context, plat, headlines, description, share_url, imgList, mHandler);
		}else if(pos == 4){
			plat = ShareSDK
					.getPlatform(context, QZone.NAME);
			doWechatShare(context, plat, headlines, description, share_url, imgList, mHandler);
		}else if(pos == 5){
			plat = ShareSDK
					.getPlatform(context, TencentWeibo.NAME);
			doWechatShare(context, plat, headlines, description, share_url, imgList, mHandler);
		}else if(pos == 6){
			plat = ShareSDK.getPlatform(context, "renminweibo");
			doWechatShare(context, plat, headlines, description, share_url, imgList, mHandler);
		}else if(pos == 7){
			plat = ShareSDK
					.getPlatform(context, Yixin.NAME);
			doWechatShare(context, plat, headlines, description, share_url, imgList, mHandler);
		}else if(pos == 8){
			plat = ShareSDK
					.getPlatform(context, NetEaseMicroBlog.NAME);
			doWechatShare(context, plat, headlines, description, share_url, imgList, mHandler);
		}else{
			// Only indexes outside 0–8 get here, e.g. -1 or 9. complete's switch then leaves name
			// null, so no single platform is preset.
			complete(context, pos, headlines, imgList, itemId, mHandler, description, share_url);
		}
	}

	/**
	 * Despite its name, doShare uses this for all nine mapped platforms; plat must be non-null.
	 */
	public static void doWechatShare(final Context context, Platform plat, String title, String description, String share_url,
									  String imgList, final Handler mHandler){
		plat.SSOSetting(true);
		plat.showUser(null);

		Platform.ShareParams sp = new Platform.ShareParams();
		// Image choice: a non-empty imgList URL wins. Otherwise the logo file under the default
		// logo path is used when that path is non-empty. Otherwise no image is set.
		String sdCard = FileCache.getDefaultLogoPath();
		if(!CheckUtils.isEmptyStr(imgList)){
			sp.setImageUrl(imgList);
		}else{
			if(!CheckUtils.isEmptyStr(sdCard)){
				sp.setImagePath(sdCard+File.separator+"com_shanxi_logo.png");
			}
		}
		sp.setUrl(share_url);
		sp.setTitle(title);
		// Joined with no separators: title "A", description "B" and link "u" give "ABu". A null
		// part appears as the text "null".
		sp.setText(title+description+share_url);
		sp.setShareType(7);
		plat.setPlatformActionListener(new PlatformActionListener(){

			@Override
			public void onCancel(Platform arg0, int arg1) {
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
								   HashMap<String, Object> arg2) {
				// The Toast is posted through mHandler, so it runs on that handler's thread rather
				// than the thread that delivered the callback.
				mHandler.post(new Runnable(){

					@Override
					public void run() {
						Toast.makeText(context, "分享成功,哈哈", Toast.LENGTH_SHORT).show();
						return;
					}

				});
			}

			@Override
			public void onError(Platform arg0, int arg1,
								Throwable arg2) {
			}

		});
		plat.share(sp);
	}

	/**
	 * Builds the text from the headline, description and link, presets the platform when pos maps
	 * to one, and opens the share UI.
	 */
	public static void complete(final Context context, int pos, String headlines, String imgList, String itemId,
								final Handler mHandler, String description, String share_url) {
		String name = null;

		String description0 = "";
		String share_url0 = "";

		// share_url0 and description0 default to "", so a null or empty argument adds nothing to
		// the text instead of "null".
		if(share_url != null && share_url.length() > 0){
			share_url0 = share_url;
		}
		// Same index map as doShare, except that 6 and any unknown index leave name null.
		switch (pos) {
			case 0:
				name = Wechat.NAME;
				break;
			case 1:
				name = WechatMoments.NAME;
				break;
			case 2:
				name = SinaWeibo.NAME;
				break;
			case 3:
				name = QQ.NAME;
				break;
			case 4:
				name = QZone.NAME;
				break;
			case 5:
				name = TencentWeibo.NAME;
				break;
			case 6:
				break;
			case 7:
				name = Yixin.NAME;
				break;
			case 8:
				name = NetEaseMicroBlog.NAME;
				break;
			default:
				break;
		}

		if(description != null && !description.equals("")){
			description0 = description;
		}

		final OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher,
				context.getString(R.string.app_name));
		// address是接收短信的地址
		oks.setAddress("");
		oks.setTitle(headlines);

		// Text rules: SinaWeibo always gets the bracketed headline plus a trailing "@" and the
		// app_name_hd string. TencentWeibo gets the same only when the headline is non-empty;
		// otherwise it falls through to plain joining. For headline "A", description "B" and link
		// "u", Sina gives "【A】Bu     @" plus that string, and others give "ABu".
		if (ShortMessage.NAME.equals(name)
				&& !CheckUtils.isEmptyStr(headlines)) {
			oks.setText("【" + headlines + "】" + description0 + share_url0);
		} else if (SinaWeibo.NAME.equals(name)
				|| (TencentWeibo.NAME.equals(name) && !CheckUtils
				.isEmptyStr(headlines))) {
			oks.setText("【" + headlines + "】" + description0 + share_url0
					+ "     @" + context.getString(R.string.app_name_hd));
		} else {
			oks.setText(headlines + description0 + share_url0);
		}

		// Only null skips the image; an empty string is still passed on as the image URL.
		if (imgList != null) {
			String path = imgList;
			oks.setImageUrl(path);
		}

		oks.setSite(context.getString(R.string.app_name));
		oks.setVenueName("ShareSDK");
		oks.setVenueDescription("This is a beautiful place!");
		oks.setSilent(false);
		// platform如果为null那么会加载整个九宫格，否则直接分享相应的平台
		if (name != null) {
			oks.setPlatform(name);
		}

		oks.disableSSOWhenAuthorize();

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

			}
		});

		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {

			}

			@Override
			public void onComplete(Platform arg0, int arg1,
								   HashMap<String, Object> arg2) {
					// As in doWechatShare, the Toast runs through mHandler on that handler's
					// thread.
					mHandler.post(new Runnable(){

						@Override
						public void run() {
							Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
							return;
						}

					});
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {

			}
		});
		oks.show(context);
	}
}

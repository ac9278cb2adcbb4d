/*
 * Builds and shows a share dialog for one item on a chosen social platform. doShare initialises
 * the share library, maps a PLATFORM_* code to a platform, fills a OnekeyShare with title, text,
 * link and image by per-platform rules, and shows it. The weChatTitle field carries the title to
 * the content callback, which rewrites Wechat shares at share time.
 */
package com.cyvavel.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.netease.microblog.NetEaseMicroBlog;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.yixin.friends.Yixin;
import cn.sharesdk.yixin.moments.YixinMoments;

import com.cyvavel.activity.R;
import com.cyvavel.base.FileCache;
import com.cyvavel.utils.CheckUtils;

import java.io.File;

public class ShareManager {
	private Context context;

	public ShareManager(Context context_){
		this.context = context_;
	}
	public static final int PLATFORM_WECHAT = 0;
	public static final int PLATFORM_WECHAT_MOMENTS = 1;
	public static final int PLATFORM_QQ = 2;
	public static final int PLATFORM_QZONE = 3;
	public static final int PLATFORM_SINA_WEIBO= 4;
	public static final int PLATFORM_TENCENTWEIBO = 5;
	public static final int PLATFORM_YIXIN=6;
	public static final int PLATFORM_YIXIN_MOMENTS=7;
	public static final int PLATFORM_NETEASEMICROBLOG=8;
	
	
	public void doShare(int platform, String title,String content,String url,String imgUrl){
		ShareSDK.initSDK(context);
		Platform plat = null;
		// Kept in a field for the customize callback, which reads it only when the user shares; a
		// later doShare on the same instance replaces it.
		this.weChatTitle = title;
		switch(platform){
		case PLATFORM_SINA_WEIBO:
			plat = ShareSDK.getPlatform(context, SinaWeibo.NAME);
			break;
		case PLATFORM_TENCENTWEIBO:
			plat = ShareSDK.getPlatform(context, TencentWeibo.NAME);
			break;
		case PLATFORM_WECHAT:
			plat = ShareSDK.getPlatform(context, Wechat.NAME);
			break;
		case PLATFORM_WECHAT_MOMENTS:
			plat = ShareSDK.getPlatform(context, WechatMoments.NAME);
			break;
		case PLATFORM_QQ:
			plat = ShareSDK.getPlatform(context, QQ.NAME);
			break;
		case PLATFORM_QZONE:
			plat = ShareSDK.getPlatform(context, QZone.NAME);
			break;
		case PLATFORM_YIXIN:
			plat = ShareSDK.getPlatform(context, Yixin.NAME);
			break;
		case PLATFORM_YIXIN_MOMENTS:
			plat = ShareSDK.getPlatform(context, YixinMoments.NAME);
			break;
		case PLATFORM_NETEASEMICROBLOG:
			plat = ShareSDK.getPlatform(context, NetEaseMicroBlog.NAME);
			break;
		}
		
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
		oks.setAddress("");
		oks.setTitle(title);
		oks.setTitleUrl(url);
		// The literals 5 and 8 are PLATFORM_TENCENTWEIBO and PLATFORM_NETEASEMICROBLOG, so the
		// three microblogs get the bracketed title plus link, e.g. title "Rain" and url "u" give
		// "【Rain】u"; other platforms get content plus three spaces, or the title when content is
		// empty.
		if((platform == PLATFORM_SINA_WEIBO||platform==8||platform==5)&&!CheckUtils.isEmptyStr(title)){
			oks.setText("【"+ title +"】"+url);
		}else{
			if(TextUtils.isEmpty(content))
				oks.setText(title);
			else
				oks.setText(content+"   ");
		}
		
		// TencentWeibo and an empty imgUrl fall back to a logo file in the default logo directory;
		// when that directory path is empty no image is set.
		if(!TextUtils.isEmpty(imgUrl)
				&& !(plat != null && TencentWeibo.NAME.equals(plat.getName()))){
			oks.setImageUrl(imgUrl);
		}else{
			String sdCard = FileCache.getDefaultLogoPath();
			if(!CheckUtils.isEmptyStr(sdCard))
				oks.setImagePath(sdCard+File.separator+"com_shanxi_logo.png");
		}
		
		oks.setUrl(url);
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl(url);
		// 是否直接分享（true则直接分享）
		oks.setSilent(false);
		// An unknown code leaves plat null, so no single platform is preselected.
		if(plat != null) {
			oks.setPlatform(plat.getName());
		}
		oks.disableSSOWhenAuthorize();
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				Log.d("wdp", "platform"+platform.getName());
				// Only a Wechat share gets a fixed title and the doShare title as its text,
				// replacing the content text.
				if("Wechat".equals(  platform .getName())){
					paramsToShare.setTitle("山西日报");
					paramsToShare.setText(weChatTitle);
				}
			}
		});
		
		oks.show(context);
	}
	public String weChatTitle;
}

// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework): hands out the platforms by name and keeps the last share made (no real platform is reached).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.netease.microblog.NetEaseMicroBlog;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.yixin.friends.Yixin;
import cn.sharesdk.yixin.moments.YixinMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
    private static Platform lastPlatform;
    private static Platform.ShareParams lastShare;

    /**
     * The body is empty here, whereas ShareSDK's initSDK starts the SDK.
     */
    public static void initSDK(Context context) {
    }

    /** The platform of that name (one instance per name); a name the stand-in has no class for gets a plain platform. */
    public static synchronized Platform getPlatform(Context context, String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            if (SinaWeibo.NAME.equals(name)) {
                p = new SinaWeibo(context);
            } else if (TencentWeibo.NAME.equals(name)) {
                p = new TencentWeibo(context);
            } else if (Wechat.NAME.equals(name)) {
                p = new Wechat(context);
            } else if (WechatMoments.NAME.equals(name)) {
                p = new WechatMoments(context);
            } else if (QQ.NAME.equals(name)) {
                p = new QQ(context);
            } else if (QZone.NAME.equals(name)) {
                p = new QZone(context);
            } else if (Yixin.NAME.equals(name)) {
                p = new Yixin(context);
            } else if (YixinMoments.NAME.equals(name)) {
                p = new YixinMoments(context);
            } else if (NetEaseMicroBlog.NAME.equals(name)) {
                p = new NetEaseMicroBlog(context);
            } else if (ShortMessage.NAME.equals(name)) {
                p = new ShortMessage(context);
            } else {
                p = new Platform(context, name);
            }
            platforms.put(name, p);
        }
        return p;
    }

    /** Keeps a share as the last one (platform null: the panel was shown without one). */
    public static synchronized void record(Platform platform, Platform.ShareParams params) {
        lastPlatform = platform;
        lastShare = params;
    }

    /** The platform of the last share (null when the share panel was shown without one). */
    public static synchronized Platform getLastSharePlatform() {
        return lastPlatform;
    }

    /** What the last share carried (title, text, url, image), or null before any share. */
    public static synchronized Platform.ShareParams getLastShare() {
        return lastShare;
    }
}

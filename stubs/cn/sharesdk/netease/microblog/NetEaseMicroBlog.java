// Stand-in for ShareSDK's NetEaseMicroBlog platform (cn.sharesdk.netease.microblog): a plain Platform under that name.
package cn.sharesdk.netease.microblog;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class NetEaseMicroBlog extends Platform {
    public static final String NAME = "NetEaseMicroBlog";

    public NetEaseMicroBlog(Context context) {
        super(context, NAME);
    }
}

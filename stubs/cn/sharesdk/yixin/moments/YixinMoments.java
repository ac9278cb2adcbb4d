// Stand-in for ShareSDK's YixinMoments platform (cn.sharesdk.yixin.moments): a plain Platform under that name.
package cn.sharesdk.yixin.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class YixinMoments extends Platform {
    public static final String NAME = "YixinMoments";

    public YixinMoments(Context context) {
        super(context, NAME);
    }
}

// Stand-in for ShareSDK's Yixin platform (cn.sharesdk.yixin.friends): a plain Platform under that name.
package cn.sharesdk.yixin.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Yixin extends Platform {
    public static final String NAME = "Yixin";

    public Yixin(Context context) {
        super(context, NAME);
    }
}

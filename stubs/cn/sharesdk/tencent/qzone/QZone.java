// Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone): a plain Platform under that name.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context, NAME);
    }
}

// Stand-in for ShareSDK's ShortMessage platform (cn.sharesdk.system.text): a plain Platform under that name.
package cn.sharesdk.system.text;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage(Context context) {
        super(context, NAME);
    }
}

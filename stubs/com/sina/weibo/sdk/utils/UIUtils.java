// Stand-in for the Sina Weibo SDK's UIUtils (com.sina.weibo.sdk.utils): shows a toast.
package com.sina.weibo.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class UIUtils {
    public static void showToast(Context context, String text, int duration) {
        if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }
}

/*
 * Opens a URL in another app through an ACTION_VIEW intent, optionally wrapped in a titled
 * chooser.
 */
package com.cyvavel.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Intents to other apps. */
public class IntentUtils {

    /** Opens url in the system browser; the title names the chooser. */
    public static void callSystemBrowser(String url, String title, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Intent chooser = CheckUtils.isEmptyStr(title) ? intent : Intent.createChooser(intent, title);
        // Required when context is not an Activity, such as the application context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            // Reached when no app can handle the URL; the failure is logged instead of crashing.
            MLog.i("no browser for " + url);
        }
    }
}

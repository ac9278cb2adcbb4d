// Stand-in for Tencent XG push's XGPushManager (com.tencent.android.tpush): no push service; register/unregister and, while registered, deliverTextMessage/deliverClick broadcast to the app's XGPushBaseReceiver (the manifest's receiver for ACTION_FEEDBACK / ACTION_PUSH_MESSAGE).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    static final String EXTRA_KIND = "xg_kind";
    static final String EXTRA_ERROR = "xg_error";
    static final String EXTRA_TOKEN = "xg_token";
    static final String EXTRA_TITLE = "xg_title";
    static final String EXTRA_CONTENT = "xg_content";
    static final String EXTRA_ACTION_TYPE = "xg_action_type";
    static final String KIND_REGISTER = "register";
    static final String KIND_UNREGISTER = "unregister";
    static final String KIND_TEXT = "text";
    static final String KIND_CLICK = "click";

    private static final String PREFS = "xg_push_standin";

    /** Registers this device: the receiver's onRegisterResult gets 0 and the device token. */
    public static void registerPush(Context context) {
        // The token is made up locally and kept in SharedPreferences until unregisterPush removes
        // it. The XG service instead gets its device token from Tencent's push server.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).commit();
        }
        send(context, feedback(context, KIND_REGISTER).putExtra(EXTRA_TOKEN, token));
    }

    /** Unregisters: the receiver's onUnregisterResult gets 0. */
    public static void unregisterPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("token").commit();
        send(context, feedback(context, KIND_UNREGISTER));
    }

    /** Delivers a pass-through message, as the push server would: the receiver's onTextMessage (only while registered). */
    public static void deliverTextMessage(Context context, String title, String content) {
        if (!registered(context)) {
            return;
        }
        send(context, new Intent(ACTION_PUSH_MESSAGE).putExtra(EXTRA_KIND, KIND_TEXT)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_CONTENT, content));
    }

    /** Reports a tap on a push notification: the receiver's onNotifactionClickedResult (only while registered). */
    public static void deliverClick(Context context, String title, String content, long actionType) {
        if (!registered(context)) {
            return;
        }
        send(context, new Intent(ACTION_FEEDBACK).putExtra(EXTRA_KIND, KIND_CLICK)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_CONTENT, content)
                .putExtra(EXTRA_ACTION_TYPE, actionType));
    }

    private static boolean registered(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", null) != null;
    }

    private static Intent feedback(Context context, String kind) {
        // The error extra is always 0, so the receiver never sees a failed registration or
        // unregistration, unlike the XG service, which reports a nonzero code when either fails.
        return new Intent(ACTION_FEEDBACK).putExtra(EXTRA_KIND, kind).putExtra(EXTRA_ERROR, 0);
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}

// Stand-in for Tencent XG push's XGPushBaseReceiver (com.tencent.android.tpush): a BroadcastReceiver that turns the stand-in XGPushManager's broadcasts into the push callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    /**
     * This stub never calls onSetTagResult, onDeleteTagResult or onNotifactionShowedResult. The XG
     * SDK does report tag results and shown notifications through those callbacks.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(XGPushManager.EXTRA_KIND);
        int error = intent.getIntExtra(XGPushManager.EXTRA_ERROR, 0);
        String title = intent.getStringExtra(XGPushManager.EXTRA_TITLE);
        String content = intent.getStringExtra(XGPushManager.EXTRA_CONTENT);
        if (XGPushManager.KIND_REGISTER.equals(kind)) {
            onRegisterResult(context, error, new XGPushRegisterResult(intent.getStringExtra(XGPushManager.EXTRA_TOKEN)));
        } else if (XGPushManager.KIND_UNREGISTER.equals(kind)) {
            onUnregisterResult(context, error);
        } else if (XGPushManager.KIND_TEXT.equals(kind)) {
            onTextMessage(context, new XGPushTextMessage(title, content));
        } else if (XGPushManager.KIND_CLICK.equals(kind)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(title, content,
                    intent.getLongExtra(XGPushManager.EXTRA_ACTION_TYPE, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE)));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);
}

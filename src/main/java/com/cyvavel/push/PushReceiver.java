/*
 * Receives push SDK callbacks for registration, unregistration, tag results, pass-through
 * messages, notification clicks and notification shows. Only the text-message and click callbacks
 * act. Both run the message content through PushSettingManager.parseMessage and pass the resulting
 * NotificationEntry to PeopleNotificationManager. A text message shows a notification, and a click
 * is handed to onClick. The remaining callbacks only build local status text or do nothing.
 */
package com.cyvavel.push;

import android.content.Context;

import com.cyvavel.entry.NotificationEntry;
import com.cyvavel.manager.PeopleNotificationManager;
import com.cyvavel.manager.PushSettingManager;
import com.cyvavel.utils.MLog;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class PushReceiver extends XGPushBaseReceiver {
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // A null context or result ends the callback before anything else runs.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // errorCode 0 means success; any other value is put into the failure text.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode != 0) {
            text = "反注册失败" + errorCode;
        }
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 透传消息，解析后显示通知
        if (context == null || message == null) {
            return;
        }

        System.out.println(message.getContent() + "========================================================================");
        // The raw content string goes to parseMessage, and the entry it returns is passed to
        // showPushNotify unchanged.
        NotificationEntry notifyItem = PushSettingManager.parseMessage(message.getContent());
        PeopleNotificationManager.showPushNotify(context, notifyItem);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }

        if (message.getActionType() != 0L) {
            message.getActionType();
        }
        MLog.i("onNotifactionClickedResult text=" + message.toString());
        // Clicks reuse the same parsing as pass-through messages, so both paths expect the same
        // content format.
        NotificationEntry notifyItem = PushSettingManager.parseMessage(message.getContent());
        PeopleNotificationManager.onClick(context, notifyItem);
    }

    /**
     * Shown notifications need no handling here.
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
    }

}

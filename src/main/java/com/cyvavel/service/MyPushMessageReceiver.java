/*
 * Receives push-service callbacks and turns pushed news items into local notifications. A bind or
 * unbind with error code 0 stores the bound flag through PushPrefs, while the tag callbacks only
 * build a description string. A pass-through message is parsed as JSON whose "custom_content"
 * field holds a second, nested JSON string carrying "newsid" and "source"; a clicked service
 * notification carries "newsid" directly. Both paths end in showNotification, which uses the
 * numeric news id as both the notification id and the PendingIntent request code, so a repeat push
 * for the same id replaces the earlier notification and refreshes its extras.
 */
package com.cyvavel.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.cyvavel.R;
import com.cyvavel.activity.NewsDetailActivity;
import com.cyvavel.activity.NewsInfoDetailActivity;
import com.cyvavel.util.AppUtils;
import com.cyvavel.util.PushPrefs;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	/** TAG to Log */
    public static final String TAG = MyPushMessageReceiver.class
            .getSimpleName();

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;

        // Only a zero error code counts as a successful bind; any other code leaves the stored
        // flag as it was.
        if (errorCode == 0) {
            // 绑定成功
            PushPrefs.setBound(context, true);
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags,
                          String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        if (message != null & message != "") {
            try {
                // Expected shape is an outer object whose "custom_content" is itself a JSON
                // string, e.g.
                // {"description":"...","custom_content":"{\"newsid\":\"42\",\"source\":\"2\"}"},
                // which is parsed a second time below.
                JSONObject root = new JSONObject(message);
                if (!root.isNull("custom_content")) {
                    String customContent = root.getString("custom_content");
                    // getString throws when "description" is absent, so such a payload ends in the
                    // catch below and shows no notification.
                    String description = root.getString("description");
                    JSONObject customJson = new JSONObject(customContent);
                    // newsid and source stay null when the key is absent or holds JSON null; a
                    // null source matches none of the branches in showNotification.
                    String newsid = null;
                    if (!customJson.isNull("newsid")) {
                        newsid = customJson.getString("newsid");
                    }
                    String source = null;
                    if (!customJson.isNull("source")) {
                        source = customJson.getString("source");
                    }
                    // Blank ids are skipped; with newsid "42" the notification id and request code
                    // are both 42.
                    if (!AppUtils.isBlank(newsid))
                        showNotification(context, description, newsid,
                                (int) Long.parseLong(newsid), source);
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        if (customContentString != null & customContentString != "") {
            try {
                JSONObject root = new JSONObject(customContentString);
                if (!root.isNull("newsid")) {
                    String newsid = root.getString("newsid");
                    // A click on a service-drawn notification is re-posted as a local notification
                    // with source "1". The id is parsed as a long and narrowed to int, as in
                    // onMessage.
                    if (!AppUtils.isBlank(newsid))
                        showNotification(context, description, newsid,
                                (int) Long.parseLong(newsid), "1");
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        // Mirrors onBind: a zero error code means the unbind succeeded, so the bound flag is
        // cleared.
        if (errorCode == 0) {
            PushPrefs.setBound(context, false);
        }
    }

    /**
     * Shows a custom-layout notification that opens the pushed news item.
     */
    @SuppressWarnings("deprecation")
    private static void showNotification(Context context, String message,
                                         String msgJsonString, int requestCode, String source) {

        // The notification uses a custom layout: the title is the app name, the body is the pushed
        // message and the date field is the current time as HH:mm.
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.push_notificaton_item);
        String contentText = message;
        Notification notification = new Notification(R.drawable.ic_launcher,
                context.getString(R.string.app_name),
                System.currentTimeMillis());
        notification.icon = R.drawable.ic_launcher;
        notification.contentView = contentView;
        // Plain assignment, so sound is the only default enabled; FLAG_AUTO_CANCEL removes the
        // notification once it is tapped.
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        contentView.setTextViewText(R.id.push_notification_title,
                context.getString(R.string.app_name));
        contentView.setTextViewText(R.id.push_notification_content, contentText);
        contentView.setTextViewText(R.id.push_notification_date,
                AppUtils.formatDate(new Date(), "HH:mm"));

        contentView.setImageViewResource(R.id.push_noitfication_logo,
                R.drawable.ic_launcher);
        Intent notificationIntent = new Intent();
        // Source picks the target screen: "1" opens NewsInfoDetailActivity with a pagenum extra,
        // "2" and "3" open NewsDetailActivity with news_type "rm" or "sx". Any other value, null
        // included, leaves the intent with no component set.
        if ("1".equals(source)) {
            notificationIntent.setClass(context,
                    NewsInfoDetailActivity.class);
            notificationIntent.putExtra("pagenum", "新闻推送");
        } else if ("2".equals(source)) {
            notificationIntent.setClass(context,
                    NewsDetailActivity.class);
            notificationIntent.putExtra("news_type", "rm");
        } else if ("3".equals(source)) {
            notificationIntent.setClass(context,
                    NewsDetailActivity.class);
            notificationIntent.putExtra("news_type", "sx");
        }

        // NEW_TASK is required to start an activity from a receiver's context, which is not an
        // activity; CLEAR_TOP clears any activities above an existing instance of the target.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("newsid", msgJsonString);
        // With FLAG_UPDATE_CURRENT and the news id as request code, a second push for id 42
        // rewrites the extras of the existing PendingIntent instead of keeping the old ones, while
        // different ids get separate PendingIntents.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                requestCode, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under the same id as the request code means a repeat push for one news item
        // replaces the visible notification rather than adding another.
        nm.notify(requestCode, notification);
    }
}

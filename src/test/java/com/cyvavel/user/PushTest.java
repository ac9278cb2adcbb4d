/*
 * Feeds push messages through XGPushManager into the app after PushSettingManager.startPush and
 * checks the result. A message's custom_content carries nid, type and tagId. deliver posts one
 * text message, runs the main looper and returns every notification the NotificationManager shadow
 * holds, and tap reads the intent saved in a notification's PendingIntent. deliverClick instead
 * simulates a tap on a notification drawn by the push service, and its result shows up as the
 * application's next started activity. Types 1 and 8 open the article, 6, 12 and 13 have their own
 * screens, and 3, 9 and 51 lead to no screen.
 */
package com.cyvavel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvavel.activity.ui.AskDetailsActivity;
import com.cyvavel.activity.ui.ListenSubjectActivity;
import com.cyvavel.activity.ui.NewsDetailActivity;
import com.cyvavel.activity.ui.PictureDetailActivity;
import com.cyvavel.manager.PushSettingManager;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Push: a message from the push service becomes a notification whose tap opens the screen its type names. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class PushTest {

    /**
     * Title, description and tag are fixed, so only type and nid vary; the nid is what the tap
     * carries as news_id.
     */
    private static String message(String type, String nid) {
        return "{\"title\":\"要闻\",\"description\":\"省政府常务会议召开\",\"custom_content\":{\"nid\":\"" + nid
                + "\",\"type\":\"" + type + "\",\"tagId\":\"10001\"}}";
    }

    private static List<Notification> deliver(String content) {
        Application app = RuntimeEnvironment.getApplication();
        PushSettingManager.startPush(app);
        XGPushManager.deliverTextMessage(app, "要闻", content);
        // Runs the posted work so the notification reaches the manager before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns every notification shown so far in this test, not only the new one, which is why
        // tapOn looks them up by nid.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent tap(Notification n) {
        // getSavedIntent reads the intent the PendingIntent would launch, without sending it.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Where a tap on the notification of that article leads (null: no such notification). */
    private static Intent tapOn(List<Notification> shown, String nid) {
        for (Notification n : shown) {
            // Matches on news_id; a notification without that extra gives null and is skipped.
            if (nid.equals(tap(n).getStringExtra("news_id"))) {
                return tap(n);
            }
        }
        return null;
    }

    @Test
    public void messageShowsANotificationThatOpensTheArticleFromPush() {
        List<Notification> shown = deliver(message("1", "10001_20487"));
        // In a fresh test exactly one notification exists, and its content text is the message's
        // description.
        assertEquals(1, shown.size());
        assertEquals("省政府常务会议召开", shadowOf(shown.get(0)).getContentText().toString());
        Intent open = tap(shown.get(0));
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10001_20487", open.getStringExtra("news_id"));
        assertEquals("10001", open.getStringExtra("tagid"));
        assertEquals("1", open.getStringExtra("news_type"));
        // Besides id, tag and type, the intent carries "push" under "intent_name".
        assertEquals("push", open.getStringExtra("intent_name"));
    }

    @Test
    public void notificationsRouteByType() {
        Class<?>[] expected = { PictureDetailActivity.class, ListenSubjectActivity.class, AskDetailsActivity.class };
        String[] types = { "6", "12", "13" };
        for (int i = 0; i < types.length; i++) {
            // Each round uses a distinct nid, so the lookup finds this round's notification among
            // those left by earlier rounds.
            List<Notification> shown = deliver(message(types[i], "10002_" + i));
            assertEquals(expected[i].getName(), tapOn(shown, "10002_" + i).getComponent().getClassName());
        }
        // 3, 9 and 51 show nothing
        assertNull(tapOn(deliver(message("3", "10002_7")), "10002_7"));
        assertNull(tapOn(deliver(message("9", "10002_8")), "10002_8"));
        assertNull(tapOn(deliver(message("51", "10002_9")), "10002_9"));
    }

    @Test
    public void messageWithoutCustomContentShowsNothing() {
        // A message without custom_content posts no notification at all.
        assertEquals(0, deliver("{\"title\":\"通知\",\"description\":\"今晚有大雨\"}").size());
    }

    @Test
    public void tapOnAPushDrawnNotificationOpensByTypeAndSkipsTypesWithoutScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PushSettingManager.startPush(app);
        // The click arrives with the notification-click type, and the app starts the screen from
        // the application context, so the application's shadow records it.
        XGPushManager.deliverClick(app, "要闻", message("1", "10001_20487"), XGPushClickedResult.NOTIFACTION_CLICKED_TYPE);
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10001_20487", open.getStringExtra("news_id"));
        XGPushManager.deliverClick(app, "要闻", message("8", "10001_3"), XGPushClickedResult.NOTIFACTION_CLICKED_TYPE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Both unsupported types are clicked before a single idle; since the earlier starts were
        // already taken off the queue, anything left would come from these two.
        XGPushManager.deliverClick(app, "要闻", message("3", "10001_1"), XGPushClickedResult.NOTIFACTION_CLICKED_TYPE);
        XGPushManager.deliverClick(app, "要闻", message("9", "10001_2"), XGPushClickedResult.NOTIFACTION_CLICKED_TYPE);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

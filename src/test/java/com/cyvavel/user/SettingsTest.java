/*
 * Drives the settings screen under Robolectric and checks each change in two places: what
 * SettingManager or UserManager reads back, and what the screen shows. One test reaches the screen
 * through the home screen's right menu via Steps. The others build SettingActivity directly, and
 * every test relies on setUp starting StandInServer first. Push is checked end to end by handing a
 * message to the push manager and counting the notifications that result.
 */
package com.cyvavel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.AboutActivity;
import com.cyvavel.activity.ui.SettingActivity;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.manager.UserManager;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.utils.FileUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen from the right menu, About, and the settings / user snapshots read back. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    /**
     * Runs home through its whole start with setup, then taps the settings row of its right menu;
     * Steps.fromRightMenu returns the started SettingActivity.
     */
    private static SettingActivity open() {
        HomeActivity menu = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return Steps.fromRightMenu(menu, R.id.rd_setting_rl, SettingActivity.class);
    }

    /**
     * Compares icons by the resource id their drawable was created from, read off its Robolectric
     * shadow, so R.drawable.on and R.drawable.off can be told apart without pixels.
     */
    private static int drawable(SettingActivity s, int id) {
        return shadowOf(((ImageView) s.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Notifications shown after the push service sends one more message. */
    private static int pushed(Context c) {
        // The count covers every notification posted so far, so callers compare totals: 0 after
        // the first delivery and 1 after the second means only the second was shown. Idling the
        // main looper lets work the delivery posted run before counting.
        com.tencent.android.tpush.XGPushManager.deliverTextMessage(c, "要闻",
                "{\"title\":\"要闻\",\"description\":\"省政府常务会议召开\",\"custom_content\":{\"nid\":\"1\",\"type\":\"1\"}}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf((android.app.NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size();
    }

    @Test
    public void pushWifiImagesAndTextSizeAreSavedAndShown() throws Exception {
        SettingActivity settings = open();
        // push: on by default (home registered); off unregisters from the push service: no message arrives
        assertEquals(R.drawable.on, drawable(settings, R.id.pushImg));
        settings.findViewById(R.id.pushImg).performClick();
        assertFalse(SettingManager.getPushEnabled(settings));
        assertEquals(R.drawable.off, drawable(settings, R.id.pushImg));
        assertEquals(0, pushed(settings));
        settings.findViewById(R.id.pushImg).performClick();
        assertTrue(SettingManager.getPushEnabled(settings));
        assertEquals(1, pushed(settings));

        // images only on Wi-Fi
        assertEquals(R.drawable.off, drawable(settings, R.id.switchWifiImg));
        settings.findViewById(R.id.switchWifiImg).performClick();
        assertTrue(SettingManager.getWifiDownloadImage(settings));
        assertEquals(R.drawable.on, drawable(settings, R.id.switchWifiImg));

        // text size: 1 (middle) by default; the dialog's first row is big (0)
        assertEquals("中", Steps.text(settings, R.id.fontSizeTv));
        settings.findViewById(R.id.contentSize).performClick();
        Dialog fonts = ShadowDialog.getLatestDialog();
        // Row fontsize0 stores size 0, closes the dialog and relabels the row: 0 shows 大, the
        // default 1 shows 中.
        fonts.findViewById(R.id.fontsize0).performClick();
        assertFalse(fonts.isShowing());
        assertEquals(0, SettingManager.getFontSize(settings));
        assertEquals("大", Steps.text(settings, R.id.fontSizeTv));
    }

    @Test
    public void clearCacheEmptiesTheCacheAndRowsOpenTheirScreens() throws Exception {
        // Written before the screen is built, so the size label filled in at build time counts
        // this file.
        FileUtils.serializeObject(FileUtils.getFileUrl("news_detail", "1001"), new String(new char[300000]));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNotEquals("0.00MB", Steps.text(settings, R.id.cache_size));
        settings.findViewById(R.id.clearCache).performClick();
        assertEquals("0.00MB", Steps.text(settings, R.id.cache_size));
        // Clearing resets the label and removes the file, which then reads back as null.
        assertNull(FileUtils.unserializeObject(FileUtils.getFileUrl("news_detail", "1001")));

        settings.findViewById(R.id.about).performClick();
        AboutActivity about = Steps.next(settings, AboutActivity.class);
        assertEquals("版本 : v1.0", Steps.text(about, R.id.version_code));
    }

    @Test
    public void settingsAndUserSnapshotsReadBack() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Going by the reads below, entries are taken by position: "0" turns push off, "1" turns
        // Wi-Fi-only images on, "2" is the font size.
        SettingManager.saveUserInfo(Arrays.asList("0", "1", "2"), settings);
        assertFalse(SettingManager.getPushEnabled(settings));
        assertTrue(SettingManager.getWifiDownloadImage(settings));
        assertEquals(2, SettingManager.getFontSize(settings));
        assertEquals(Arrays.asList("0", "1", "2"), SettingManager.getSettingInfoList(settings));

        // a snapshot of another user: the avatar goes under that user's id
        UserManager.saveUserId(settings, "1000");
        List<String> other = Arrays.asList("lina", "李娜", "http://203.0.113.35:8080/photo/1001.jpg", "1001", "T",
                "1", "女", "北京", "lina@example.com", "13900139000", "0", "", "1");
        UserManager.saveUserInfo(other, settings);
        // The saved id is 1000 while the snapshot's fourth field is 1001, and the avatar still
        // reads back as the snapshot's third field.
        assertEquals("http://203.0.113.35:8080/photo/1001.jpg", UserManager.getUserAvatar(settings));
        // All thirteen fields come back equal and in order, including the empty one.
        assertEquals(other, UserManager.getUserInfoList(settings));
    }
}

/*
 * Checks the update flow against StandInServer, where the static UserRoutes.latestVersionCode sets
 * the version reported. Since the check sends appversion 1, a value of 2 means newer and 1 means
 * none. The settings row starts a check by hand, and the home screen starts one on its own after a
 * delay. A newer version brings a dialog whose button downloads the file and opens the installer.
 * tearDown puts the code back to 2 because every test shares it.
 */
package com.cyvavel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.cyvavel.Tasks;
import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.activity.ui.SettingActivity;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.standin.UserRoutes;
import com.cyvavel.utils.FileUtils;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Update check by hand (settings) and by itself (home): newer version -> dialog and download; none. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class UpdateTest {

    private static final String VERSION = "/i/views/version.json";

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        UserRoutes.latestVersionCode = 2;
    }

    private static Dialog updateDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog that has an R.id.content view counts, so a dismissed dialog or any
        // other dialog gives null.
        return d != null && d.isShowing() && d.findViewById(R.id.content) != null ? d : null;
    }

    @Test
    public void newerVersionByHandDownloadsTheFileAndOpensTheInstaller() throws Exception {
        // the downloaded file is signed like the installed app
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Signature sig = new Signature(new byte[] { 1, 2, 3, 4 });
        File apk = FileUtils.getApkSDUrl("newsapp_1.1");
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = new Signature[] { sig };
        // The package manager reports this archive info for the download's path, and the installed
        // package gets the same one-element signature array, so the two compare equal.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
                new Signature[] { sig };

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.update).performClick();
        Steps.until(() -> updateDialog() != null);
        // The check sends the installed version as appversion.
        assertEquals("1", Steps.last(VERSION).param("appversion"));
        Dialog dialog = updateDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().contains("v1.1"));

        // This is the dialog's own update button, found inside the dialog, not the settings row
        // that has the same id.
        dialog.findViewById(R.id.update).performClick();
        Steps.toast("下载成功");
        assertTrue(apk.length() > 0);
        // After the download, the installer is asked for with ACTION_VIEW and the APK MIME type.
        Intent installer = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void noNewerVersionByHandSaysSo() throws Exception {
        UserRoutes.latestVersionCode = 1;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.update).performClick();
        Steps.toast(settings.getString(R.string.check_update_fail));
        assertNull(updateDialog());
    }

    @Test
    public void homeChecksByItselfAfterFiveSecondsAndStaysSilentWithoutUpdate() throws Exception {
        UserRoutes.latestVersionCode = 1;
        // a check an earlier test started reaches the server before counting
        Tasks.awaitIdle();
        int before = Steps.requests(VERSION);
        long start = SystemClock.uptimeMillis();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // 4 s after home started, on the looper's clock, which setup may already have moved on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 4000 - SystemClock.uptimeMillis()));
        Tasks.awaitIdle();
        // No check has been sent by the 4 s mark.
        assertEquals(before, Steps.requests(VERSION));
        // Then exactly one check follows.
        Steps.until(() -> Steps.requests(VERSION) == before + 1);
        Tasks.awaitIdle();
        assertNull(updateDialog());
        // Without a newer version, the automatic check shows neither the dialog nor the failure
        // toast that the manual check gives.
        assertNotEquals(home.getString(R.string.check_update_fail), ShadowToast.getTextOfLatestToast());

        UserRoutes.latestVersionCode = 2;
        Robolectric.buildActivity(HomeActivity.class).setup();
        // With a newer version, a second home screen shows the dialog.
        Steps.until(() -> updateDialog() != null);
    }
}

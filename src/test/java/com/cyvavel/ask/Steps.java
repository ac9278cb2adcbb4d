package com.cyvavel.ask;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.cyvavel.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the inquiry tests: bounded waits, screens started as the app asks, a picked photo. */
final class Steps {

    private Steps() {
    }

    /** Runs the main looper until the condition holds, up to 10 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        StringBuilder seen = new StringBuilder();
        StandInServer server = StandInServer.start();
        synchronized (server) {
            for (int i = Math.max(0, server.log.size() - 6); i < server.log.size(); i++) {
                seen.append(' ').append(server.log.get(i).path).append(server.log.get(i).params);
            }
        }
        throw new AssertionError("condition not met in 10 s; last requests:" + seen + "; toast: "
                + ShadowToast.getTextOfLatestToast());
    }

    static void toast(final String text) throws Exception {
        until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Starts the screen the last startActivity(ForResult) of from asked for. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Hands the result a finished screen set back to the screen that asked for it. */
    static void result(Activity asker, Activity done) {
        shadowOf(asker).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                shadowOf(done).getResultIntent());
    }

    /** A photo on the host, as the gallery would hand it back. */
    static Intent pickedPhoto(int rgb) throws Exception {
        File f = File.createTempFile("picked", ".png");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(rgb);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return new Intent().setData(Uri.fromFile(f));
    }

    /** The list's own adapter (a pull-to-refresh list wraps it with its header and footer). */
    static android.widget.ListAdapter adapter(android.widget.ListView list) {
        android.widget.ListAdapter a = list.getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Pulls the list from one end and lets go, as the library does on release: the list's refresh
     * listener is told, with the pulled end as the current mode (the screen's mode is kept).
     */
    static void pull(com.handmark.pulltorefresh.library.PullToRefreshListView list,
            com.handmark.pulltorefresh.library.PullToRefreshBase.Mode end) throws Exception {
        com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode = list.getMode();
        list.setMode(end);
        java.lang.reflect.Field f = com.handmark.pulltorefresh.library.PullToRefreshBase.class
                .getDeclaredField("mOnRefreshListener");
        f.setAccessible(true);
        ((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<android.widget.ListView>) f.get(list))
                .onRefresh(list);
        list.setMode(mode);
    }

    /** This device's id (the host has none: the telephony service is given one). */
    static String device() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setDeviceId("867530900012345");
        return com.cyvavel.utils.DeviceParameter.getDeviceId();
    }

    /** Copies a picked photo where the camera was asked to write its shot. */
    static void copy(Uri from, File to) throws Exception {
        to.getParentFile().mkdirs();
        java.nio.file.Files.copy(new File(from.getPath()).toPath(), to.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** Requests the stand-in server got for a path. */
    static int requests(String path) {
        StandInServer server = StandInServer.start();
        int n = 0;
        synchronized (server) {
            for (StandInServer.Request r : server.log) {
                if (r.path.equals(path)) {
                    n++;
                }
            }
        }
        return n;
    }

    static StandInServer.Request last(String path) {
        StandInServer server = StandInServer.start();
        synchronized (server) {
            for (int i = server.log.size() - 1; i >= 0; i--) {
                if (server.log.get(i).path.equals(path)) {
                    return server.log.get(i);
                }
            }
        }
        return null;
    }
}

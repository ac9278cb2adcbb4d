/*
 * Gives the inquiry tests their shared helpers: a PNG written on the host as if picked from the
 * gallery, a list's inner adapter, a simulated pull-to-refresh release, a fixed device id and a
 * copy of a photo into the camera's output file. Waiting, screen-following and request-log helpers
 * come from the `com.cyvavel.Tasks` base class.
 */
package com.cyvavel.ask;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

/** Shared steps of the inquiry tests: bounded waits, screens started as the app asks, a picked photo. */
final class Steps extends com.cyvavel.Tasks {

    /**
     * Only static helpers; no instances.
     */
    private Steps() {
    }

    /** A photo on the host, as the gallery would hand it back. */
    static Intent pickedPhoto(int rgb) throws Exception {
        // Writes a 40×30 PNG filled with one colour to a temp file and returns an intent whose
        // data is that file's URI, the shape a gallery result has.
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
        // A pull-to-refresh list wraps the screen's adapter in a HeaderViewListAdapter; unwrapping
        // it keeps header and footer rows out of counts and positions.
        return a instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Pulls the list from one end and lets go, as the library does on release: the list's refresh
     * listener is told, with the pulled end as the current mode (the screen's mode is kept).
     */
    static void pull(com.handmark.pulltorefresh.library.PullToRefreshListView list,
            com.handmark.pulltorefresh.library.PullToRefreshBase.Mode end) throws Exception {
        // The screen's mode is saved and restored around the call, so the screen's handler sees
        // the pulled end as the current mode while the screen keeps its own setting. The listener
        // is read by reflection from the library's private field.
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
        // The device id is set on the shadow TelephonyManager before DeviceParameter reads it, so
        // every call returns the same id.
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setDeviceId("867530900012345");
        return com.cyvavel.utils.DeviceParameter.getDeviceId();
    }

    /** Copies a picked photo where the camera was asked to write its shot. */
    static void copy(Uri from, File to) throws Exception {
        // Creates the camera's target folder if needed and overwrites any earlier file there.
        to.getParentFile().mkdirs();
        java.nio.file.Files.copy(new File(from.getPath()).toPath(), to.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}

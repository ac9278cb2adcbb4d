/*
 * Helpers shared by the services tests, built on the waiting helpers of com.cyvavel.Tasks. They
 * count requests in StandInServer's log by path and query text, drive a pull-to-refresh gesture
 * with raw touch events, and open a row of a screen's left menu. The class is final with a private
 * constructor, so only its static methods are used.
 */
package com.cyvavel.services;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.cyvavel.standin.StandInServer;

/** Shared steps of the services tests: bounded waits on the app's background work, and the left menu. */
final class Wait extends com.cyvavel.Tasks {

    private Wait() {
    }

    /** Number of requests the stand-in server got for a path (and query text, when given). */
    static int requests(String path, String queryPart) {
        StandInServer server = StandInServer.start();
        int n = 0;
        // Counts while holding the server's monitor, so entries added under the same lock cannot
        // change the log mid-count.
        synchronized (server) {
            for (StandInServer.Request r : server.log) {
                // A null queryPart counts every request to the path.
                if (r.path.equals(path) && (queryPart == null || queryOf(r).contains(queryPart))) {
                    n++;
                }
            }
        }
        return n;
    }

    private static String queryOf(StandInServer.Request r) {
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<String, String> e : r.params.entrySet()) {
            sb.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        // Each pair is led by & and a final & closes the text. Params tagid=21 and type=1 read
        // &tagid=21&type=1&, so a search for &tagid=21& matches only the whole value.
        return sb.append('&').toString();
    }

    /** Pulls a pull-to-refresh list down with a finger, far enough to release it into a refresh. */
    static void pullDown(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        // The finger goes down at x 100, y 10.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 60; i++) {
            // Moves 15 px every 10 ms for 60 steps, ending at y 910, a 900 px drag.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 10 + 15 * i, 0));
        }
        // Lifting at 700 ms, below the last move, releases the list into a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 910, 0));
    }

    /** Opens the left menu of a menu screen, taps the row, and starts the screen the tap asked for. */
    static <T extends Activity> T fromMenu(Activity menuScreen, int rowId, Class<T> expected) {
        // Opens the left menu first; the row is tapped only while the menu is shown.
        menuScreen.findViewById(com.cyvavel.activity.R.id.iv_Titlebar_left).performClick();
        menuScreen.findViewById(rowId).performClick();
        return next(menuScreen, expected);
    }
}

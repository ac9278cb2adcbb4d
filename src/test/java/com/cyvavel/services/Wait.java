package com.cyvavel.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.cyvavel.standin.StandInServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the services tests: bounded waits on the app's background work, and the left menu. */
final class Wait {

    private Wait() {
    }

    /** Runs the main looper (its clock too) until the condition holds, up to 10 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** Lets posted and delayed work run for the given time. */
    static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Number of requests the stand-in server got for a path (and query text, when given). */
    static int requests(String path, String queryPart) {
        StandInServer server = StandInServer.start();
        int n = 0;
        synchronized (server) {
            for (StandInServer.Request r : server.log) {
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
        return sb.append('&').toString();
    }

    /** Pulls a pull-to-refresh list down with a finger, far enough to release it into a refresh. */
    static void pullDown(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 60; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 10 + 15 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 910, 0));
    }

    /** Opens the left menu of a menu screen, taps the row, and starts the screen the tap asked for. */
    static <T extends Activity> T fromMenu(Activity menuScreen, int rowId, Class<T> expected) {
        menuScreen.findViewById(com.cyvavel.activity.R.id.iv_Titlebar_left).performClick();
        View row = menuScreen.findViewById(rowId);
        row.performClick();
        Intent next = shadowOf(menuScreen).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("menu row opened " + next);
        }
        ActivityController<T> c = Robolectric.buildActivity(expected, next);
        return c.setup().get();
    }
}

package com.cyvavel;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

/** Shared test step: waits for the app's own background tasks (every AsyncTask runs on AsyncTask's pool). */
public final class Tasks {

    private Tasks() {
    }

    /**
     * Runs the main looper's due work (its clock stays put) until no AsyncTask runs or waits, twice in a row,
     * up to 10 s; then what they posted has run too.
     */
    public static void awaitIdle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 2; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("background tasks still running after 10 s");
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

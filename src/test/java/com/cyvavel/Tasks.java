package com.cyvavel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.cyvavel.standin.StandInServer;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared test steps: bounded waits on the app's background work, screens started as the app asks, what the
 * stand-in server got. Each area's Steps extends this class, so its tests call these as Steps.until(...) etc.
 */
public class Tasks {

    /**
     * Protected so that subclasses can extend the class, while the class itself is not
     * instantiated directly.
     */
    protected Tasks() {
    }

    /**
     * Runs the main looper's due work (its clock stays put) until no AsyncTask runs or waits, twice in a row,
     * up to 10 s; then what they posted has run too.
     */
    public static void awaitIdle() throws InterruptedException {
        // Reads AsyncTask's shared pool as a ThreadPoolExecutor so that its active count and queue
        // can be checked.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 2; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Two quiet rounds in a row are needed, because a task that has just finished may have
            // posted a follow-up that starts another task.
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("background tasks still running after 10 s");
            }
            Thread.sleep(10);
        }
        // Runs what the last finished task posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (its clock too) until the condition holds, up to 10 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        until(condition, 10000);
    }

    /** Runs the main looper (its clock too) until the condition holds, up to millis; else tells what was seen. */
    public static void until(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper clock 100 ms, so delayed posts come due. The real 20 ms
            // sleep lets background threads move forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A null result counts as not met.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        StringBuilder seen = new StringBuilder();
        StandInServer server = StandInServer.start();
        synchronized (server) {
            // Takes at most the last six entries: with 10 logged requests, i runs from 4 to 9.
            for (int i = Math.max(0, server.log.size() - 6); i < server.log.size(); i++) {
                seen.append(' ').append(server.log.get(i).path).append(server.log.get(i).params);
            }
        }
        // Integer division: 1500 ms is reported as 1 s.
        throw new AssertionError("condition not met in " + millis / 1000 + " s; last requests:" + seen
                + "; toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Lets posted, delayed and background work run for the given (real) time. */
    public static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits for the toast with that text. */
    public static void toast(String text) throws Exception {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the screen the last startActivity(ForResult) of from asked for (checked to be the expected class). */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started intent is taken from the queue, so each call checks the next start in order.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent);
        }
        // setup() takes the new screen through its start-up lifecycle with the same intent the app
        // sent.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Hands the result a finished screen set back to the screen that asked for it. */
    public static void result(Activity asker, Activity done) {
        // The finished screen's own intent is passed as the request intent, together with the code
        // and data it set.
        shadowOf(asker).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                shadowOf(done).getResultIntent());
    }

    /** Requests the stand-in server got for path whose params hold every name=value given. */
    public static int requests(String path, String... params) {
        StandInServer server = StandInServer.start();
        int n = 0;
        synchronized (server) {
            outer:
            for (StandInServer.Request r : server.log) {
                if (!r.path.equals(path)) {
                    continue;
                }
                for (String p : params) {
                    // Each param is split at the first = only, so a=b=c means name a and value
                    // b=c; a param with no = throws. With no params given, every request for path
                    // counts.
                    String[] kv = p.split("=", 2);
                    if (!kv[1].equals(r.params.get(kv[0]))) {
                        continue outer;
                    }
                }
                n++;
            }
        }
        return n;
    }

    /** The last request the stand-in server got for path. */
    public static StandInServer.Request last(String path) {
        StandInServer server = StandInServer.start();
        synchronized (server) {
            // Scans from the newest entry back; returns null when path was never requested.
            for (int i = server.log.size() - 1; i >= 0; i--) {
                if (server.log.get(i).path.equals(path)) {
                    return server.log.get(i);
                }
            }
        }
        return null;
    }
}

package com.cyvavel.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v4.view.ViewPager;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.MyPagerAdapter;
import com.cyvavel.activity.fragment.BaseListFragment;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.standin.StandInServer;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared steps of the start tests: bounded waits on the app's background work and the stand-in's log. */
final class Steps {

    private Steps() {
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

    /** Moves the main looper's clock on by millis, running what falls due. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Moves the main looper's clock on to the given uptime (ms), running what falls due. */
    static void idleUntil(long uptime) {
        long now = android.os.SystemClock.uptimeMillis();
        if (uptime > now) {
            idle(uptime - now);
        }
    }

    /** Requests the stand-in got for path whose query holds every name=value given. */
    static int requests(String path, String... params) {
        StandInServer server = StandInServer.start();
        int n = 0;
        synchronized (server) {
            outer:
            for (StandInServer.Request r : server.log) {
                if (!r.path.equals(path)) {
                    continue;
                }
                for (String p : params) {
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

    /** The last request the stand-in got for path. */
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

    /** The home screen's list page at position. */
    static BaseListFragment page(HomeActivity home, int position) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        return (BaseListFragment) ((MyPagerAdapter) pager.getAdapter()).getItem(position);
    }
}

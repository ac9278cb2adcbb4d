/*
 * Extends com.cyvavel.Tasks with helpers for the start tests. They move Robolectric's main-looper
 * clock forward, either by a span or to an absolute uptime, and reach the list fragments of
 * HomeActivity's pager.
 */
package com.cyvavel.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v4.view.ViewPager;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.MyPagerAdapter;
import com.cyvavel.activity.fragment.BaseListFragment;
import com.cyvavel.activity.ui.HomeActivity;

import java.time.Duration;

/** Shared steps of the start tests: bounded waits on the app's background work and the stand-in's log. */
final class Steps extends com.cyvavel.Tasks {

    private Steps() {
    }

    /** Moves the main looper's clock on by millis, running what falls due (not the shared real-time idle). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Moves the main looper's clock on to the given uptime (ms), running what falls due. */
    static void idleUntil(long uptime) {
        long now = android.os.SystemClock.uptimeMillis();
        // A deadline that has already passed runs nothing, instead of passing a negative Duration
        // to idleFor.
        if (uptime > now) {
            idle(uptime - now);
        }
    }

    /** The home screen's list page at position. */
    static BaseListFragment page(HomeActivity home, int position) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Gets the fragment through MyPagerAdapter.getItem; the cast throws if that page is not a
        // BaseListFragment.
        return (BaseListFragment) ((MyPagerAdapter) pager.getAdapter()).getItem(position);
    }
}

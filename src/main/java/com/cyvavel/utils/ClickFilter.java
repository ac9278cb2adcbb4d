/*
 * Throttles clicks with the monotonic elapsed-realtime clock, so wall-clock changes don't affect
 * it; each instance keeps its own last accepted time.
 */
package com.cyvavel.utils;

import android.os.SystemClock;

/** Lets a click through at most once per interval (e.g. a "send code" button). */
public class ClickFilter {

    private final long interval;
    /**
     * -1 means nothing has been accepted yet, so the first call always passes.
     */
    private long lastClick = -1;

    public ClickFilter(long intervalMs) {
        this.interval = intervalMs;
    }

    /** True when the interval has passed since the last accepted click; that click is then recorded. */
    public boolean isClickable() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick >= 0 && now - lastClick < interval) {
            return false;
        }
        lastClick = now;
        return true;
    }
}

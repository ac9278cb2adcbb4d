/*
 * Turns timestamps into short display strings for lists and turns a play position into a clock
 * string. Past moments get a relative Chinese label whose wording depends on how far back they
 * lie. All date patterns are formatted with the China locale. Durations are formatted with the US
 * locale, so the digits never change with the device language.
 */
package com.cyvavel.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Readable times for lists and the audio player. */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /** Relative time of a past moment: 刚刚, n分钟前, n小时前, 昨天 HH:mm, else MM-dd HH:mm / yyyy-MM-dd. */
    public static String format(long millis) {
        long now = System.currentTimeMillis();
        // A moment in the future gives a negative diff, so it always falls into the first case and
        // reads 刚刚.
        long diff = now - millis;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // The count is rounded down: 125000 ms / 60000 gives 2, so the label is 2分钟前.
            return diff / MINUTE + "分钟前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        // The calendar-day check keeps an entry from 23:30 seen at 00:10 out of this branch, so it
        // goes on to the 昨天 test.
        if (diff < DAY && then.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return diff / HOUR + "小时前";
        }
        // From here on, today holds yesterday's date, and both the 昨天 test and the year test below
        // compare against it.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + pattern("HH:mm", millis);
        }
        return then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? pattern("MM-dd HH:mm", millis)
                : pattern("yyyy-MM-dd", millis);
    }

    /** The same display for a time in epoch seconds. */
    public static String getTimeDisplay(long epochSeconds) {
        return format(epochSeconds * 1000L);
    }

    /** Milliseconds as mm:ss. */
    public static String toTime(int millis) {
        // Negative input counts as 0, and the division rounds down: 125999 ms gives 125 s, which
        // shows as 02:05. Minutes are not capped at 59, so one hour shows as 60:00.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String pattern(String p, long millis) {
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(p, Locale.CHINA).format(new Date(millis));
    }
}

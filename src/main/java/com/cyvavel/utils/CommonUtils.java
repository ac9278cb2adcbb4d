/*
 * Static helpers that read device state (connectivity, package version, screen metrics) through
 * the App singleton or a given context, format and parse dates, URL-encode strings, and decide
 * when cached data is stale. interval maps a named interval to its length, and isTimeOut compares
 * the elapsed wall-clock time against it. Failures become neutral values (false, 0, the empty
 * string, the input unchanged) instead of exceptions.
 */
package com.cyvavel.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.cyvavel.base.App;
import com.cyvavel.constants.ActionConstants;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: network state, app version, dates, cache intervals.
 */
public class CommonUtils {

    /** Network state of the application context. */
    public static boolean isNetworkConnected() {
        return checkNetwork(App.getInstance());
    }

    public static boolean checkNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork(App.getInstance());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        // A null context and a missing connectivity service both read as no active network, which
        // the callers report as disconnected.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static PackageInfo packageInfo() {
        try {
            App app = App.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            // Any lookup failure yields null, which the version getters turn into 0 and the empty
            // string.
            return null;
        }
    }

    public static int getCurrentVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getCurrentVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return date2String(new Date(), "yyyy-MM-dd");
    }

    public static String date2String(Date date, String pattern) {
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Re-formats a date string; an unparsable date is returned unchanged. */
    public static String getFormatDate(String date, String fromPattern, String toPattern) {
        try {
            return date2String(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date), toPattern);
        } catch (Exception e) {
            return date;
        }
    }

    public static String formatURL(String s, String enc) {
        try {
            return URLEncoder.encode(s, enc);
        } catch (Exception e) {
            // An unsupported encoding name returns the input unencoded.
            return s;
        }
    }

    /** Width and height of a paper page: the screen width less the side padding, height = width * hOverW. */
    public static int[] getPaperMetrics(Context context, float hOverW) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // PAPER_PADDING is in dp and is scaled by density; for example, a padding of 10 on a
        // 1080px-wide screen at density 3 gives 30px per side and a width of 1020.
        int padding = (int) (ActionConstants.PAPER_PADDING * dm.density);
        int w = dm.widthPixels - 2 * padding;
        // The height is truncated toward zero; with hOverW 1.5, a width of 1021 gives 1531.
        return new int[] { w, (int) (w * hOverW) };
    }

    public static boolean isListBlank(List<?> list) {
        return CheckUtils.isEmptyList(list);
    }

    public static boolean isStrBlank(String s) {
        return CheckUtils.isEmptyStr(s);
    }

    /** Length in ms of a named cache interval (ActionConstants pairs); unknown names give 0. */
    static long interval(String name) {
        // names and values are parallel arrays: the value at index i is the length for the name at
        // index i, so both must keep the same order.
        String[] names = { ActionConstants.FIVE_MINUTE, ActionConstants.TEN_MINUTE, ActionConstants.HALF_HOUR,
                ActionConstants.ONE_HOUR, ActionConstants.TWO_HOUR, ActionConstants.SIX_HOUR,
                ActionConstants.TWELVE_HOUR, ActionConstants.FIVE_DAY };
        long[] values = { ActionConstants.INTERVAL_FIVE_MINUTE, ActionConstants.INTERVAL_TEN_MINUTE,
                ActionConstants.INTERVAL_HALF_HOUR, ActionConstants.INTERVAL_ONE_HOUR, ActionConstants.INTERVAL_TWO_HOUR,
                ActionConstants.INTERVAL_SIX_HOUR, ActionConstants.INTERVAL_TWELVE_HOUR, ActionConstants.INTERVAL_FIVE_DAY };
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return values[i];
            }
        }
        // A length of 0 makes isTimeOut report a timeout as soon as any time has passed.
        return 0;
    }

    /** True when more than the named interval has passed since lastMillis (0 = never loaded). */
    public static boolean isTimeOut(long lastMillis, String intervalName) {
        // A lastMillis of 0 or less always counts as timed out; otherwise the elapsed wall-clock
        // time must strictly exceed the length, and a clock moved backwards gives a negative
        // difference and no timeout.
        return lastMillis <= 0 || System.currentTimeMillis() - lastMillis > interval(intervalName);
    }

    /** "x1,y1;x2,y2;..." to [x,y] string pairs. */
    public static List<String[]> transStr2Points(String points) {
        List<String[]> list = new ArrayList<String[]>();
        if (points == null) {
            return list;
        }
        // Example: " 1,2 ; 3 , 4;" is trimmed and split into "1,2" and "3 , 4"; split drops the
        // trailing empty piece, and the length check skips empty middle pieces such as the one
        // between ";;".
        for (String p : points.trim().split("\\s*;\\s*")) {
            if (p.length() > 0) {
                // Limit -1 keeps trailing empty fields, so "5," gives ["5", ""]; a piece without a
                // comma gives a one-element array.
                list.add(p.split("\\s*,\\s*", -1));
            }
        }
        return list;
    }
}

/*
 * Holds static helpers for hiding the soft keyboard and for keeping and saving the app's log text.
 * The log text is gathered in one shared static string, and setLogText writes out whatever it is
 * given as a whole file.
 */
package com.cyvavel.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.FileOutputStream;

/** Soft keyboard and the in-memory log that is written out when the app ends. */
public class Utils {

    /** Log text gathered while the app runs; App.onTerminate writes it out. */
    public static String logStringCache = "";

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service or the view is missing, nothing happens; the window token comes from the
        // view.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Writes the log text to the private file log.txt (replacing it). */
    public static void setLogText(Context context, String text) {
        FileOutputStream out = null;
        try {
            out = context.openFileOutput("log.txt", Context.MODE_PRIVATE);
            // A null text writes an empty file, and the bytes are always UTF-8.
            out.write((text == null ? "" : text).getBytes("UTF-8"));
        } catch (Exception e) {
            // A failed open or write is only logged through MLog and never reaches the caller.
            MLog.i("log not written: " + e);
        } finally {
            // This runs whether or not the write succeeded, and also when out is still null
            // because the open failed.
            FileUtils.closeQuietly(out);
        }
    }
}

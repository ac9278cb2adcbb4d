/*
 * Chooses how to start an AsyncTask from the SDK level of the running device.
 */
package com.cyvavel.utils;

import android.os.AsyncTask;
import android.os.Build;

/** API-level differences. */
public class CompatUtils {

    /** Runs the task in parallel with others (API 11+), serially before. */
    public static void executeAsyncTask(AsyncTask<Void, Integer, Object> task) {
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}

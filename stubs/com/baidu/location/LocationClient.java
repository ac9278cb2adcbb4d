// Stand-in for Baidu location's LocationClient (com.baidu.location): a plain device with one configured fix (setFix), reported on the main thread after start()/requestLocation(); stop() stops it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** The fix every client reports (Taiyuan by default). */
    private static volatile double fixLatitude = 37.8706;
    private static volatile double fixLongitude = 112.5489;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean reportPending;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            reportPending = false;
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(fixLatitude, fixLongitude);
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /** Sets the position the stand-in device reports. */
    public static void setFix(double latitude, double longitude) {
        fixLatitude = latitude;
        fixLongitude = longitude;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        schedule();
    }

    /** Asks for a fix; 0 = asked, 6 = the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 6;
        }
        schedule();
        return 0;
    }

    public void stop() {
        started = false;
        reportPending = false;
        handler.removeCallbacks(report);
    }

    private void schedule() {
        if (!reportPending) {
            reportPending = true;
            handler.post(report);
        }
    }
}

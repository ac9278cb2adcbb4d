// Stand-in for Baidu location's LocationClient (com.baidu.location): a plain device with one fix (Taiyuan), reported on the main thread after start()/requestLocation(); stop() stops it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** The fix every client reports (Taiyuan). */
    private static final double fixLatitude = 37.8706;
    private static final double fixLongitude = 112.5489;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    /**
     * The option is kept but never read. The stub reports one fix per start() or
     * requestLocation(), whatever scanSpan says, while Baidu's client keeps reporting every
     * scanSpan ms once that value is 1000 or more.
     */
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

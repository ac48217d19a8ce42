// Stand-in for the Baidu location SDK's LocationClient: no location service is asked. A started
// client reports, on the main looper, the position a test (or the launcher) set with
// setTestLocation, once when it starts and again whenever a new one is set; with none set it
// reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation testLocation;
    private static final List<LocationClient> started = new ArrayList<>();

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
    }

    /** The device's position from now on, told to every started client. */
    public static void setTestLocation(double latitude, double longitude, String city) {
        testLocation = new BDLocation(latitude, longitude, 30f, 0f, city);
        for (LocationClient c : new ArrayList<>(started)) {
            c.report();
        }
    }

    public static void clearTestLocation() {
        testLocation = null;
        started.clear();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Ignored, so no scan span gives repeated reports as the real client does; a fix comes only on
     * start or setTestLocation.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (!started.contains(this)) {
            started.add(this);
        }
        report();
    }

    public void stop() {
        started.remove(this);
    }

    private void report() {
        final BDLocation fix = testLocation;
        if (fix == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started.contains(LocationClient.this)) {
                    return;
                }
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.radius, fix.direction, fix.city));
                }
            }
        });
    }
}

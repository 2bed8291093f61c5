package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (not served by any registry): no device is
 * asked. After start() it posts one fix on the main looper to the registered listeners, read from
 * the system properties "stub.location.lat" and "stub.location.lng" (default: Suzhou, 31.2990,
 * 120.5853).
 */
public class LocationClient {

    private static final String PROPERTY_LAT = "stub.location.lat";
    private static final String PROPERTY_LNG = "stub.location.lng";
    private static final double DEFAULT_LAT = 31.2990;
    private static final double DEFAULT_LNG = 120.5853;
    private static final float RADIUS = 20f;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption;
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    /**
     * The option is only stored: scan span, GPS and coordinate type change nothing, and start()
     * gives one fix, while the SDK repeats fixes every scan span of 1000 ms or more.
     */
    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(this::report);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return mStarted;
    }

    private void report() {
        if (!mStarted) {
            return;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(readCoordinate(PROPERTY_LAT, DEFAULT_LAT));
        location.setLongitude(readCoordinate(PROPERTY_LNG, DEFAULT_LNG));
        location.setRadius(RADIUS);
        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private static double readCoordinate(String property, double defaultValue) {
        String value = System.getProperty(property);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        return Double.parseDouble(value.trim());
    }
}

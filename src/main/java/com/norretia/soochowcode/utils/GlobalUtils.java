/*
 * Location check: true when the GPS or the network provider is enabled, false when neither is or
 * the location service is absent.
 */
package com.norretia.soochowcode.utils;

import android.content.Context;
import android.location.LocationManager;

public class GlobalUtils {

    /**
     * Whether the GPS or network location provider is on.
     */
    public static boolean isOpenGps(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}

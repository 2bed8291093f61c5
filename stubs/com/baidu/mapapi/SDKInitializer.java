package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK's SDKInitializer (not served by any registry): there is no native engine to load; it keeps the coordinate type. */
public class SDKInitializer {

    private static CoordType sCoordType = CoordType.BD09LL;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        // nothing to load
    }

    public static void setCoordType(CoordType coordType) {
        sCoordType = coordType;
    }
}

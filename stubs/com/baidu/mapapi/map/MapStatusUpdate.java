package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's MapStatusUpdate (not served by any registry): a change to the map status; unset parts keep the current values. */
public class MapStatusUpdate {

    private final MapStatus mChange;

    MapStatusUpdate(MapStatus change) {
        mChange = change;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(
                mChange.target != null ? mChange.target : current.target,
                Float.isNaN(mChange.zoom) ? current.zoom : clampZoom(mChange.zoom),
                Float.isNaN(mChange.overlook) ? current.overlook : mChange.overlook);
    }

    private static float clampZoom(float zoom) {
        return Math.max(3f, Math.min(21f, zoom));
    }
}

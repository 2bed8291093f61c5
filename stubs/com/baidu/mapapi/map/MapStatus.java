package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's MapStatus (not served by any registry): the map centre, zoom level and tilt. */
public class MapStatus {

    public final LatLng target;
    public final float zoom;
    public final float overlook;

    MapStatus(LatLng target, float zoom, float overlook) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
    }

    /** A value not set on the builder keeps the map's current one when the status is applied. */
    public static class Builder {

        private LatLng mTarget;
        private float mZoom = Float.NaN;
        private float mOverlook = Float.NaN;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public Builder overlook(float overlook) {
            mOverlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mTarget, mZoom, mOverlook);
        }
    }
}

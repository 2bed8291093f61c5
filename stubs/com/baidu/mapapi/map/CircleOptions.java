package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's CircleOptions (not served by any registry): a circle's settings; the app builds it and never adds it. */
public class CircleOptions extends OverlayOptions {

    private int mFillColor;
    private LatLng mCenter;
    private Stroke mStroke;
    private int mRadius;

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        mStroke = stroke;
        return this;
    }

    public CircleOptions radius(int radius) {
        mRadius = radius;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Overlay();
    }
}

package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's MarkerOptions (not served by any registry): builds a Marker when added to a BaiduMap. */
public class MarkerOptions extends OverlayOptions {

    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private int mZIndex;
    private boolean mDraggable;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (mPosition == null) {
            throw new IllegalArgumentException("marker position must be set");
        }
        if (mIcon == null) {
            throw new IllegalArgumentException("marker icon must be set");
        }
        // Marker keeps neither the z-index nor draggable, so both have no effect, unlike the SDK,
        // where they set drawing order and allow dragging.
        return new Marker(mPosition, mIcon, mZIndex, mDraggable);
    }
}

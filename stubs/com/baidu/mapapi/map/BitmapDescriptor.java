package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** Stand-in for the Baidu map SDK's BitmapDescriptor (not served by any registry): names a marker image, a drawable resource or a bitmap; nothing is decoded. */
public class BitmapDescriptor {

    private final int mResourceId;
    private final Bitmap mBitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        mResourceId = resourceId;
        mBitmap = bitmap;
    }

    /** The drawable resource id, or 0 for a bitmap. */
    public int getResourceId() {
        return mResourceId;
    }

    /** The bitmap, or null for a drawable resource. */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void recycle() {
        // nothing was decoded, so nothing is freed; the app recycles its own bitmaps
    }
}

package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu search SDK's PoiNearbySearchOption (not served by any registry): the settings of a nearby search. */
public class PoiNearbySearchOption {

    String mKeyword;
    LatLng mLocation;
    int mRadius = 1000;
    int mPageNum;
    boolean mRadiusLimit;
    int mScope = 1;

    public PoiNearbySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        mLocation = location;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        mRadius = radius;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }

    /**
     * Ignored by this stub's search, which always drops places beyond the radius; in the SDK,
     * false lets results lie outside it.
     */
    public PoiNearbySearchOption radiusLimit(boolean radiusLimit) {
        mRadiusLimit = radiusLimit;
        return this;
    }

    public PoiNearbySearchOption scope(int scope) {
        mScope = scope;
        return this;
    }
}

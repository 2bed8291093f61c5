/*
 * Puts a search result on a BaiduMap and frames it. setData holds the result, and addToMap adds
 * one marker per located POI and records its position. zoomToSpan then centres the map on the
 * bounding box of the recorded positions, with a zoom level taken from the box's size. zoomToSpan
 * therefore has something to do only after addToMap.
 */
package com.norretia.soochowcode.widget.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Poi检索结果覆盖物：每个结果一个marker，图标为传入的drawable
 */
public class PoiOverlay {

    /**
     * zoomToSpan fits the results into about this many metres at zoom 18; each zoom level below
     * doubles it.
     */
    private static final double METRES_AT_ZOOM_18 = 1000;
    /**
     * Length of one degree of latitude on the ground, used for both axes.
     */
    private static final double METRES_PER_DEGREE = 111320;

    private final BaiduMap mBaiduMap;
    private final int mMarkerDrawableId;
    private PoiResult mPoiResult;
    /**
     * This list only grows: each addToMap call appends to it, and nothing here clears it.
     */
    private final List<LatLng> mPositions = new ArrayList<>();

    public PoiOverlay(BaiduMap baiduMap, int markerDrawableId) {
        mBaiduMap = baiduMap;
        mMarkerDrawableId = markerDrawableId;
    }

    public void setData(PoiResult poiResult) {
        mPoiResult = poiResult;
    }

    /**
     * 将所有结果添加到地图
     */
    public void addToMap() {
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return;
        }
        for (PoiInfo poi : mPoiResult.getAllPoi()) {
            if (poi.location == null) {
                continue;
            }
            MarkerOptions option = new MarkerOptions()
                    .position(poi.location)
                    .icon(BitmapDescriptorFactory.fromResource(mMarkerDrawableId));
            mBaiduMap.addOverlay(option);
            mPositions.add(poi.location);
        }
    }

    /**
     * 缩放地图，使所有结果都在视野内
     */
    public void zoomToSpan() {
        if (mPositions.isEmpty()) {
            return;
        }
        // The bounds start from the opposite extremes, so the first position sets all four.
        double south = 90, north = -90, west = 180, east = -180;
        for (LatLng position : mPositions) {
            south = Math.min(south, position.latitude);
            north = Math.max(north, position.latitude);
            west = Math.min(west, position.longitude);
            east = Math.max(east, position.longitude);
        }
        LatLng center = new LatLng((south + north) / 2, (west + east) / 2);
        MapStatus.Builder builder = new MapStatus.Builder().target(center);
        // A degree of longitude gets shorter away from the equator, by the cosine of the latitude.
        double spanMetres = Math.max((north - south) * METRES_PER_DEGREE,
                (east - west) * METRES_PER_DEGREE * Math.cos(Math.toRadians(center.latitude)));
        // A single result only centres the map and keeps the zoom.
        if (spanMetres > 0) {
            // Each halving of the span adds one zoom level. A span of 4000 m gives 18 - 2 = 16,
            // and 3000 m gives about 16.4, floored to 16 so the box still fits. A span of 100 m
            // gives about 21.3, which is capped at 21.
            double zoom = 18 - Math.log(spanMetres / METRES_AT_ZOOM_18) / Math.log(2);
            builder.zoom((float) Math.floor(Math.min(zoom, 21)));
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }
}

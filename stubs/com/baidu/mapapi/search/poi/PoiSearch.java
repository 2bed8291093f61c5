package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's PoiSearch (not served by any registry): a nearby search over
 * the places in pois.json beside this class. A place matches when its name contains the keyword or
 * its category equals it, and it lies within the radius of the location; matches come nearest first,
 * a page of ten at a time, to the listener on the main looper.
 */
public class PoiSearch {

    private static final String DATA_FILE = "pois.json";
    private static final int PAGE_CAPACITY = 10;
    private static final double EARTH_RADIUS_M = 6371000.0;

    private static List<Place> sPlaces;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public void searchNearby(PoiNearbySearchOption option) {
        PoiResult result = new PoiResult(findNearby(option));
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onGetPoiResult(result);
            }
        });
    }

    public void destroy() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    private static List<PoiInfo> findNearby(PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        if (option.mKeyword == null || option.mKeyword.isEmpty() || option.mLocation == null) {
            return found;
        }
        LatLng center = option.mLocation;
        List<Place> matches = new ArrayList<>();
        for (Place place : places()) {
            boolean keywordMatches = place.name.contains(option.mKeyword) || option.mKeyword.equals(place.category);
            if (keywordMatches && distance(center, place) <= option.mRadius) {
                matches.add(place);
            }
        }
        matches.sort(Comparator.comparingDouble(place -> distance(center, place)));
        int from = Math.max(0, option.mPageNum) * PAGE_CAPACITY;
        for (int i = from; i < matches.size() && i < from + PAGE_CAPACITY; i++) {
            Place place = matches.get(i);
            // Only name, address and location are filled; the SDK's PoiInfo also carries fields
            // such as uid, city and phone number.
            PoiInfo info = new PoiInfo();
            info.name = place.name;
            info.address = place.address;
            info.location = new LatLng(place.lat, place.lng);
            found.add(info);
        }
        return found;
    }

    /** Great-circle (haversine) distance in metres. */
    private static double distance(LatLng center, Place place) {
        double lat1 = center.latitude;
        double lng1 = center.longitude;
        double lat2 = place.lat;
        double lng2 = place.lng;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    private static synchronized List<Place> places() {
        if (sPlaces == null) {
            InputStream in = PoiSearch.class.getResourceAsStream(DATA_FILE);
            if (in == null) {
                throw new IllegalStateException("POI data file missing from the class path: com/baidu/mapapi/search/poi/" + DATA_FILE);
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                sPlaces = Arrays.asList(new Gson().fromJson(reader, Place[].class));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + DATA_FILE, e);
            }
        }
        return sPlaces;
    }

    /** One entry of pois.json. */
    private static class Place {
        String name;
        String address;
        String category;
        double lat;
        double lng;
    }
}

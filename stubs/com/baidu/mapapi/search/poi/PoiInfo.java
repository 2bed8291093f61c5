package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu search SDK's PoiInfo (not served by any registry): one place found by a search. */
public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}

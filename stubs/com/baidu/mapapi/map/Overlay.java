package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's Overlay (not served by any registry): something added to a BaiduMap. */
public class Overlay {

    Overlay() {
    }
}

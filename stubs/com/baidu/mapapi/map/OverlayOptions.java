package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's OverlayOptions (not served by any registry): what BaiduMap.addOverlay takes. */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}

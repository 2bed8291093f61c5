package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the Baidu map SDK's MapView (not served by any registry): a plain view that keeps the map state; nothing is drawn. */
public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void setMapCustomStylePath(String path) {
        // nothing is drawn, so no style is loaded
    }

    public void setMapCustomStyleEnable(boolean enable) {
        // nothing is drawn, so no style is applied
    }

    public void showZoomControls(boolean show) {
        // no controls are drawn
    }

    public void showScaleControl(boolean show) {
        // no controls are drawn
    }

    public void onResume() {
        // no renderer to resume
    }

    public void onPause() {
        // no renderer to pause
    }

    public void onDestroy() {
        mMap.clear();
    }
}

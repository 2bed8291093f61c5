package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu search SDK's OnGetPoiSearchResultListener (not served by any registry): receives search results. */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);
}

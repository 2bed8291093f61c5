package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu search SDK's PoiResult (not served by any registry): one page of places found by a search. */
public class PoiResult extends SearchResult {

    private final List<PoiInfo> mPois = new ArrayList<>();

    PoiResult(List<PoiInfo> pois) {
        mPois.addAll(pois);
        error = pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<PoiInfo> getAllPoi() {
        return mPois;
    }
}

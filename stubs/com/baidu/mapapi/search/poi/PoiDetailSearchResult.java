package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's PoiDetailSearchResult (not served by any registry): the app only implements the listener method that takes it; the stand-in search never delivers one. */
public class PoiDetailSearchResult extends SearchResult {
}

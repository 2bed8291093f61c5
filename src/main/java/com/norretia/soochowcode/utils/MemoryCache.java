/*
 * Process-wide singleton holding the last location fix, the network and activity lists, and the
 * hot keywords as plain fields. Each setter replaces the reference, and nothing is persisted, so
 * every value is null in a new process until it is set again.
 */
package com.norretia.soochowcode.utils;

import com.baidu.location.BDLocation;
import com.norretia.soochowcode.http.Entity.MapActivityEntity;
import com.norretia.soochowcode.http.Entity.MapNetworkEntity;

import java.util.List;

/**
 * In-memory values shared by the map screens for the life of the process.
 */
public class MemoryCache {

    private static final MemoryCache INSTANCE = new MemoryCache();

    private BDLocation location;
    /**
     * Lists are kept by reference, so later changes a caller makes to a list it passed in show
     * through the getter.
     */
    private List<MapNetworkEntity.Bean> networkList;
    private List<MapActivityEntity.Bean> activityList;
    private List<String> hotKeywordList;

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    /**
     * The last location fix.
     */
    public BDLocation getLocation() {
        return location;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }

    public List<MapNetworkEntity.Bean> getNetworkList() {
        return networkList;
    }

    public void setNetworkList(List<MapNetworkEntity.Bean> networkList) {
        this.networkList = networkList;
    }

    public List<MapActivityEntity.Bean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<MapActivityEntity.Bean> activityList) {
        this.activityList = activityList;
    }

    public void setHotKeywordList(List<String> hotKeywordList) {
        this.hotKeywordList = hotKeywordList;
    }
}

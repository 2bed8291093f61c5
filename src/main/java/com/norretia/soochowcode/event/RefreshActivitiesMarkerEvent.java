/*
 * Carries a list position; ActivitiesFragment posts one when an activity item is tapped.
 */
package com.norretia.soochowcode.event;

/**
 * 刷新活动标点事件
 */

public class RefreshActivitiesMarkerEvent {
    private int position;

    public RefreshActivitiesMarkerEvent(int position) {
        this.position=position;
    }

    public int getPosition() {
        return position;
    }
}

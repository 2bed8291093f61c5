/*
 * Carries one int position, fixed at construction and read through one getter.
 */
package com.norretia.soochowcode.event;

/**
 * 刷新标点事件
 */

public class RefreshMarkerEvent {
    private int position;

    public RefreshMarkerEvent(int position) {
        this.position=position;
    }

    public int getPosition() {
        return position;
    }
}

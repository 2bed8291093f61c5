/*
 * Carries one head image URL string, set in the constructor and only read afterwards.
 */
package com.norretia.soochowcode.event;

/**
 * 刷新头像事件
 */

public class RefreshHeadImgEvent {
    private String headImgUrl;

    public RefreshHeadImgEvent(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}

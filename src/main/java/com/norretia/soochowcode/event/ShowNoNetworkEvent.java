/*
 * Carries one search text string, fixed at construction and returned as it is by the getter.
 */
package com.norretia.soochowcode.event;

/**
 * 搜索结果无网点事件
 */

public class ShowNoNetworkEvent {
    private String searchContent;

    public ShowNoNetworkEvent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchContent() {
        return searchContent;
    }
}

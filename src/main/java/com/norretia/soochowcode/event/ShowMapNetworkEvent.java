/*
 * Pairs a Fragment with a search text string. Both are set once in the constructor, have no
 * setters, and are returned as they are by the two getters.
 */
package com.norretia.soochowcode.event;

import androidx.fragment.app.Fragment;

/**
 * 返回点击事件
 */

public class ShowMapNetworkEvent {
    private Fragment current;
    private String searchContent;

    public ShowMapNetworkEvent(Fragment current,String searchContent) {
        this.current = current;
        this.searchContent = searchContent;
    }

    public Fragment getCurrent() {
        return current;
    }

    public String getSearchContent() {
        return searchContent;
    }
}

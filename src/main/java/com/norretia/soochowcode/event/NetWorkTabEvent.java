package com.norretia.soochowcode.event;

/**
 * 选择 检测列表 or 排队列表 事件
 */

public class NetWorkTabEvent {
    /**
     * Tab choice. ActivitiesFragment posts 1 when its network text is tapped.
     */
    private int mode;

    public NetWorkTabEvent(int mode) {
        this.mode=mode;
    }

    public int getMode() {
        return mode;
    }

}

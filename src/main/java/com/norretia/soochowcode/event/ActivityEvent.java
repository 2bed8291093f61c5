package com.norretia.soochowcode.event;

/**
 * 地图活动列表加载完毕事件
 */

public class ActivityEvent {
}

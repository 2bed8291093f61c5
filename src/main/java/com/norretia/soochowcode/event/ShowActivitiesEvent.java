package com.norretia.soochowcode.event;

/**
 * 返回点击事件
 */

public class ShowActivitiesEvent {
}

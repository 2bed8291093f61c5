package com.norretia.soochowcode.event;

/**
 * 定位图标更换回原址事件
 */

public class ClearMarkerEvent {
}

package com.norretia.soochowcode.event;

/**
 * 通知模块无红点事件
 */

public class NoRedDotEvent {
}

package com.norretia.soochowcode.event;

/**
 * 通知模块有红点事件
 */

public class RedDotEvent {
}

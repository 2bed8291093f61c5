package com.norretia.soochowcode.event;

/**
 * 刷新自定义卡片
 */
public class RefreshCustomCardEvent {
}

package com.norretia.soochowcode.event;

/**
 * 刷新首页卡片列表
 */
public class RefreshMainPageCardListEvent {
}

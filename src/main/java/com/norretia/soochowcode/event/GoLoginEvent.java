package com.norretia.soochowcode.event;

/**
 * 前往登录
 */
public class GoLoginEvent {
}

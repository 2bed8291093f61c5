package com.norretia.soochowcode.event;

/**
 * 结束界面
 */
public class FinishEvent {
}

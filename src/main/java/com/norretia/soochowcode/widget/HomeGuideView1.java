/*
 * Personal centre hint: below its target, aligned to the start, 10 down.
 */
package com.norretia.soochowcode.widget;

/**
 * 首页引导：个人中心
 */
public class HomeGuideView1 extends HomeGuideView {
    public HomeGuideView1() {
        super("点击这里进入个人中心", ANCHOR_BOTTOM, FIT_START, 10);
    }
}

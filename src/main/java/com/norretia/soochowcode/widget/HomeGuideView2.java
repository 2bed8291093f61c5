/*
 * Card settings hint: below its target, aligned to the end, 10 down.
 */
package com.norretia.soochowcode.widget;

/**
 * 首页引导：卡证设置
 */
public class HomeGuideView2 extends HomeGuideView {
    public HomeGuideView2() {
        super("点击这里设置他人扫码时可查看的卡证", ANCHOR_BOTTOM, FIT_END, 10);
    }
}

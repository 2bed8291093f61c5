/*
 * Scan hint: below its target, aligned to the end, 10 down.
 */
package com.norretia.soochowcode.widget;

/**
 * 首页引导：扫一扫
 */
public class HomeGuideView5 extends HomeGuideView {
    public HomeGuideView5() {
        super("点击这里扫描他人的二维码", ANCHOR_BOTTOM, FIT_END, 10);
    }
}

/*
 * Screen brightness hint placed over its target, centred, with no vertical offset.
 */
package com.norretia.soochowcode.widget;

/**
 * 首页引导：出示说明
 */
public class HomeGuideView3 extends HomeGuideView {
    public HomeGuideView3() {
        super("出示二维码时请调亮屏幕，方便他人扫码查验", ANCHOR_OVER, FIT_CENTER, 0);
    }
}

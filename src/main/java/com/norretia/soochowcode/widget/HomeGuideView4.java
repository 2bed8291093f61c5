/*
 * QR code hint: above its target, centred, with offset -10.
 */
package com.norretia.soochowcode.widget;

/**
 * 首页引导：二维码
 */
public class HomeGuideView4 extends HomeGuideView {
    public HomeGuideView4() {
        super("这是您的二维码，可出示给他人扫码查验", ANCHOR_TOP, FIT_CENTER, -10);
    }
}

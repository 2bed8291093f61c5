package com.norretia.soochowcode.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.norretia.soochowcode.R;

/**
 * 首页引导：二维码
 */
public class HomeGuideView4 implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        TextView view = (TextView) inflater.inflate(R.layout.layout_home_guide, null);
        view.setText("这是您的二维码，可出示给他人扫码查验");
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -10;
    }
}

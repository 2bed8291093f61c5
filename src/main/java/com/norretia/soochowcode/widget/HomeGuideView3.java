package com.norretia.soochowcode.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.norretia.soochowcode.R;

/**
 * 首页引导：出示说明
 */
public class HomeGuideView3 implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        TextView view = (TextView) inflater.inflate(R.layout.layout_home_guide, null);
        view.setText("出示二维码时请调亮屏幕，方便他人扫码查验");
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_OVER;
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
        return 0;
    }
}

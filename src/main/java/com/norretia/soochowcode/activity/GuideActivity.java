/*
 * Shows three intro pages in a banner that the user can leave with a skip button. When the
 * activity is destroyed, it records that the first start is over. Because that flag is written in
 * onDestroy, leaving by the skip button or by back has the same effect.
 */
package com.norretia.soochowcode.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.AppConfig;
import com.norretia.soochowcode.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.banner_guide_content)
    BGABanner mContentBanner;
    @BindView(R.id.btn_skip)
    Button btn_skip;

    @Override
    protected int getContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On API 23 and above the content is laid out behind the system bars, with stable insets
        // so the layout does not shift.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        List<View> views = new ArrayList<>();
        views.add(View.inflate(self, R.layout.layout_guide_one, null));
        views.add(View.inflate(self, R.layout.layout_guide_two, null));
        views.add(View.inflate(self, R.layout.layout_guide_three, null));
        // Pages are inflated without a parent and handed to the banner in the order shown.
        mContentBanner.setData(views);

        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The white background is applied again each time the screen returns to the foreground.
        mContentBanner.setBackgroundResource(android.R.color.white);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on any destruction of this activity, so the guide is marked as seen however it was
        // closed.
        AppConfig.getInstance().setFirstStart(false);
    }

}

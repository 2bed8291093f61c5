/*
 * Offers biometric unlock setup or a way to skip it. Skipping opens the gesture-lock setup screen,
 * and the set-up option calls startFingerprint on the PhoneInfoCheck helper chosen for the
 * device's Build.BRAND.
 */
package com.norretia.soochowcode.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.utils.PhoneInfoCheck;

public class SetBioemtricsActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.skip)
    TextView skip;

    @BindView(R.id.set_biometrics)
    TextView set_biometrics;


    @Override
    protected int getContentView() {
        return R.layout.activity_set_biometrics_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        skip.setOnClickListener(this);
        set_biometrics.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip:
                jumpActivity(SetLockViewActivity.class);
                break;
            case R.id.set_biometrics:
                // The helper is fetched on each tap with this activity and the manufacturer brand;
                // this screen is not finished here and stays on the stack.
                PhoneInfoCheck.getInstance(SetBioemtricsActivity.this, Build.BRAND).startFingerprint();
                break;
        }
    }
}

package com.norretia.soochowcode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.norretia.soochowcode.R;

/**
 * The face check failed; retry opens it again for the flow that failed.
 */
public class RealCertificationFailedActivity extends BaseCameraActivity implements View.OnClickListener {
    @BindView(R.id.btn_retry)
    Button btn_retry;

    /**
     * The call page of the face check that failed (see SilentLivenessActivity).
     */
    private static int callPage = -1;

    public static void setCallPage(int page) {
        callPage = page;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_real_certification_failed;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btn_retry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_retry) {
            checkCameraPermission(this, callPage);
            finish();
        }
    }
}

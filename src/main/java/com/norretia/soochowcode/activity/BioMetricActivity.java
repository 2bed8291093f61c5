/*
 * Biometric unlock screen that starts authentication at once if the prompt is enabled; the
 * dismissDirect extra decides what happens next. Without it, success opens MainActivity, and error
 * or cancel opens LockActivity. With it, success only sets result code 200, and every finishing
 * outcome just closes this page. If the prompt is not enabled, nothing starts and the page stays
 * open.
 */
package com.norretia.soochowcode.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.widget.biometric.BiometricPromptManager;

public class BioMetricActivity extends BaseActivity {

    private BiometricPromptManager mManager; // 生物识别弹窗接口

    @Override
    protected int getContentView() {
        return R.layout.activity_biometric;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Defaults to false when the extra is absent, which gives the navigating behaviour.
        final boolean dismissDirect = getIntent().getBooleanExtra("dismissDirect", false);

        mManager = BiometricPromptManager.from(this);

        if (mManager.isBiometricPromptEnable()) {
            mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                @Override
                public void onUsePassword() {
                }

                @Override
                public void onSucceeded() {

                    if (!dismissDirect) jumpActivity(MainActivity.class);
                    else setResult(200);
                    finish();

                    Log.d(TAG, "指纹解锁成功");
                }

                @Override
                public void onFailed() {
                    // A failed match only logs; this page neither finishes nor navigates.
                    Log.d(TAG, "指纹解锁取消");
                }

                @Override
                public void onError(int code, String reason, boolean isFingerPrintDisable) {

                    // The reason is shown only when the flag is set; otherwise the error is just
                    // logged.
                    if (isFingerPrintDisable) { // 显示系统的提示
                        Toast.makeText(BioMetricActivity.this, reason, Toast.LENGTH_SHORT).show();
                    }
                    Log.d(TAG, "指纹解锁错误");

                    // Errors and cancellation both close this screen; without dismissDirect
                    // LockActivity opens instead.
                    if (!dismissDirect) jumpActivity(LockActivity.class);
                    finish();
                }

                @Override
                public void onCancel() {
                    if (!dismissDirect) jumpActivity(LockActivity.class);
                    Log.d(TAG, "指纹解锁取消");
                    finish();
                }
            });
        }
    }

}

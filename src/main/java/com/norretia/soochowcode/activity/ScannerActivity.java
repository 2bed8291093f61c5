/*
 * Hosts a barcode scanner view and lets CaptureManager drive it: initView configures it from the
 * intent and saved state and starts decoding, and each lifecycle callback is forwarded after the
 * activity's own handling.
 */
package com.norretia.soochowcode.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.base.BaseActivity;

/**
 * 扫码页，结果经CaptureManager返回给IntentIntegrator
 */
public class ScannerActivity extends BaseActivity {
    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView barcodeScannerView;
    private CaptureManager capture;

    @Override
    protected int getContentView() {
        return R.layout.activity_scanner;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        capture = new CaptureManager(this, barcodeScannerView);
        // Reads the scan options from the launching intent; the saved state restores the manager
        // after the activity is recreated.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the scanner runs only while the page is resumed and stops again on pause.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes on the permission result so a camera permission the manager requested can take
        // effect.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

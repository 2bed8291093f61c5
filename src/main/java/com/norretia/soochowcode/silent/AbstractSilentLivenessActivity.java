package com.norretia.soochowcode.silent;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.common.base.BaseActivity;
import com.norretia.soochowcode.utils.LogUtil;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the face check screen: the front camera under an oval mask, the tips and loading views,
 * and the license and model files put where the liveness SDK reads them. Preview frames go to
 * onPreviewFrame of the subclass.
 */
public abstract class AbstractSilentLivenessActivity extends BaseActivity implements Camera.PreviewCallback {

    private static final String[] SDK_FILES = {"SenseID_Liveness_Silent.lic", "M_Detect_Hunter_SmallFace.model",
            "M_Align_occlusion.model", "M_Face_Quality.model", "M_Liveness_Cnn_half.model",
            "M_Liveness_Antispoofing.model"};

    /**
     * True once detection runs; frames are only fed to the SDK then.
     */
    protected boolean mStartInputData;
    /**
     * True while the check has no result: leaving the screen cancels it, and coming back starts it over.
     */
    protected boolean mIsCanceled = true;
    protected SenseCamera mSenseCamera;
    protected CameraPreviewView mCameraPreviewView;
    protected OverlayView mOverlayView;
    protected TextView mTipsView;
    protected View mLoadingView;

    @Override
    protected int getContentView() {
        return R.layout.activity_silent_liveness;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCameraPreviewView = findViewById(R.id.camera_preview);
        mOverlayView = findViewById(R.id.overlay);
        mTipsView = findViewById(R.id.tv_tips);
        mLoadingView = findViewById(R.id.v_loading);
        mSenseCamera = new SenseCamera();
        copySdkFiles();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            mSenseCamera.open(this, (data, camera) -> {
                if (mStartInputData) mLoadingView.setVisibility(View.GONE);
                onPreviewFrame(data, camera);
            });
        } catch (RuntimeException e) {
            toast(getString(R.string.please_open_camera_permission));
            finish();
            return;
        }
        mCameraPreviewView.setCamera(mSenseCamera);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mIsCanceled) reBegin(null);
    }

    @Override
    protected void onStop() {
        mSenseCamera.release();
        super.onStop();
    }

    /**
     * Starts detection over; resultCode says why, null when the screen was left.
     */
    abstract void reBegin(ResultCode resultCode);

    /**
     * Copies each file from the app's assets once; without such an asset an empty file stands for it.
     */
    private void copySdkFiles() {
        File dir = getExternalFilesDir("assets");
        for (String name : SDK_FILES) {
            File file = new File(dir, name);
            if (file.exists()) continue;
            try (OutputStream out = new FileOutputStream(file)) {
                try (InputStream in = getAssets().open(name)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                } catch (IOException ignored) {
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "cannot write " + file);
            }
        }
    }
}

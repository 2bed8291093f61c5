/*
 * Wraps android.hardware.Camera for the face check. open picks the camera, works out the frame
 * rotation, sets NV21 and the preview size, and hooks the callback. After 500 ms it starts posting
 * the blank frame every 100 ms on the main thread until startPreview has succeeded. release stops
 * both the camera and the blank frames. open must come before startPreview, which does nothing on
 * a camera that was never opened or has been released.
 */
package com.norretia.soochowcode.silent;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.norretia.soochowcode.utils.LogUtil;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.IOException;
import java.util.Arrays;

/**
 * The front camera of the face check (the back one if there is none): NV21 preview at 640x480
 * where offered, the rotation of its frames, each frame to the callback. Until a preview surface
 * shows the camera it gives no frames, so blank frames of the preview size stand in for them.
 */
class SenseCamera {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private Camera.PreviewCallback mCallback;
    private Size mPreviewSize;
    private int mRotationDegrees;
    private boolean mPreviewing;
    private byte[] mBlank;

    private final Runnable mBlankFrame = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once the camera is released or real frames are flowing;
            // otherwise it repeats every 100 ms.
            if (mCamera == null || mPreviewing) return;
            mCallback.onPreviewFrame(mBlank, mCamera);
            mHandler.postDelayed(this, 100);
        }
    };

    void open(Activity activity, Camera.PreviewCallback callback) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = -1;
        // Scans from the highest id down and stops at the first front camera. With none, id stays
        // -1 and camera 0 opens; either way, info ends up holding the data of the camera that is
        // opened.
        for (int i = Camera.getNumberOfCameras() - 1; i >= 0 && id < 0; i--) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) id = i;
        }
        mCamera = Camera.open(Math.max(id, 0));
        int display = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Example: a front camera with orientation 270 on a display turned 90 gives (270+90)%360 =
        // 0; a back camera with orientation 90 at display rotation 0 gives 90.
        mRotationDegrees = front ? (info.orientation + display) % 360 : (info.orientation - display + 360) % 360;
        // A front camera uses the complement for display: a rotation of 90 is shown at 270.
        mCamera.setDisplayOrientation(front ? (360 - mRotationDegrees) % 360 : mRotationDegrees);
        Camera.Parameters p = mCamera.getParameters();
        for (Camera.Size s : p.getSupportedPreviewSizes()) {
            // 640x480 is set only if it is offered; otherwise the default size stays. The size is
            // read back from the parameters either way.
            if (s.width == 640 && s.height == 480) p.setPreviewSize(640, 480);
        }
        p.setPreviewFormat(ImageFormat.NV21);
        mCamera.setParameters(p);
        Camera.Size s = p.getPreviewSize();
        mPreviewSize = new Size(s.width, s.height);
        // NV21 takes 1.5 bytes per pixel: 640*480*3/2 = 460800.
        mBlank = new byte[s.width * s.height * 3 / 2];
        Arrays.fill(mBlank, (byte) 0x80);
        mCallback = callback;
        mCamera.setPreviewCallback(callback);
        // Blank frames begin only if no preview has started within 500 ms.
        mHandler.postDelayed(mBlankFrame, 500);
    }

    void startPreview(SurfaceHolder holder) {
        if (mCamera == null) return;
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // From here on, mBlankFrame stops at its next run.
            mPreviewing = true;
        } catch (IOException e) {
            LogUtil.e("SenseCamera", "preview failed: " + e.getMessage());
        }
    }

    void release() {
        // Removing the pending runnable first means no blank frame is posted after release.
        mHandler.removeCallbacks(mBlankFrame);
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        mPreviewing = false;
    }

    Size getPreviewSize() {
        return mPreviewSize;
    }

    int getRotationDegrees() {
        return mRotationDegrees;
    }
}

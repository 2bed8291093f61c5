/*
 * Surface view that sizes itself 3:4 from its width. It starts the SenseCamera preview as soon as
 * both the camera and the surface exist, whichever arrives second. convertViewRectToPicture maps
 * view coordinates into the upright frame, swapping width and height when the camera turns by 90
 * or 270 degrees.
 */
package com.norretia.soochowcode.silent;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

/**
 * Shows the camera preview, upright and 3:4, as wide as it is laid out.
 */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {

    private SenseCamera mCamera;
    private SurfaceHolder mHolder;

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Starts the preview here if the surface already exists; otherwise surfaceCreated starts it.
     */
    void setCamera(SenseCamera camera) {
        mCamera = camera;
        if (mHolder != null) camera.startPreview(mHolder);
    }

    /**
     * A rect of this view in the coordinates of the upright preview picture.
     */
    public Rect convertViewRectToPicture(Rect rect) {
        Size size = mCamera.getPreviewSize();
        // Example: a 640x480 preview rotated by 270 gives an upright picture 480 wide by 640 high.
        boolean turned = mCamera.getRotationDegrees() % 180 != 0;
        int w = turned ? size.getHeight() : size.getWidth();
        int h = turned ? size.getWidth() : size.getHeight();
        // Before layout the view has zero size, so the whole picture is returned instead of
        // dividing by zero.
        if (getWidth() == 0 || getHeight() == 0) return new Rect(0, 0, w, h);
        // Each edge is scaled on its own axis. For a 1080x1440 view and a 480x640 picture, left
        // 135 becomes 135*480/1080 = 60.
        return new Rect(rect.left * w / getWidth(), rect.top * h / getHeight(),
                rect.right * w / getWidth(), rect.bottom * h / getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height ignores the spec: a width of 1080 gives 1440.
        setMeasuredDimension(width, width * 4 / 3);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mCamera != null) mCamera.startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
    }
}

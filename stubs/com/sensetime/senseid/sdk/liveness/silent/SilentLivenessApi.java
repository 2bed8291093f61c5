/** Stand-in for SenseTime SenseID's SilentLivenessApi (not served by any registry; there is no face SDK here): a plain stand-in. */
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;

/**
 * Silent liveness detection without a face model: init checks that the license and model files
 * exist; after start() the first frames are reported as a face found, and the third frame ends
 * detection with success, giving that frame as a JPEG image and a face box in the middle of it
 * (half the shorter side square). The frame is used as given, not rotated. Face distance, darkness
 * and occlusion are not checked. Every callback runs on the main thread.
 */
public class SilentLivenessApi {

    private static final int FRAMES_BEFORE_SUCCESS = 3;

    private static OnLivenessListener listener;
    private static boolean initialized;
    private static boolean running;
    private static int frameCount;

    public static synchronized void init(Context context, String licensePath, String detectModelPath,
                                         String alignModelPath, String qualityModelPath,
                                         String livenessModelPath, String antispoofModelPath,
                                         final OnLivenessListener livenessListener) {
        listener = livenessListener;
        running = false;
        initialized = false;
        final ResultCode error;
        if (!isFile(licensePath)) {
            error = ResultCode.STID_E_LICENSE_FILE_NOT_FOUND;
        } else if (!isFile(detectModelPath) || !isFile(alignModelPath) || !isFile(qualityModelPath)
                || !isFile(livenessModelPath) || !isFile(antispoofModelPath)) {
            error = ResultCode.STID_E_MODEL_FILE_NOT_FOUND;
        } else {
            error = null;
            initialized = true;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    livenessListener.onInitialized();
                } else {
                    livenessListener.onFailure(error, null, null, null);
                }
            }
        });
    }

    /**
     * The accepted face size as a share of the region; not checked here.
     */
    public static void setFaceDistanceRate(float min, float max) {
    }

    public static synchronized void start() {
        if (initialized) {
            running = true;
            frameCount = 0;
        }
    }

    public static synchronized void stop() {
        running = false;
    }

    /**
     * Takes one preview frame; region is the part of the frame where the face is looked for.
     */
    public static void inputData(byte[] data, PixelFormat format, Size size, Rect region, boolean frontCamera,
                                 int rotation) {
        final OnLivenessListener target;
        final int count;
        synchronized (SilentLivenessApi.class) {
            if (!running || listener == null || data == null) {
                return;
            }
            target = listener;
            count = ++frameCount;
            if (count >= FRAMES_BEFORE_SUCCESS) {
                running = false;
            }
        }
        if (count < FRAMES_BEFORE_SUCCESS) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    target.onFaceStatusChanged(0, new FaceOcclusion(), 0, false);
                }
            });
            return;
        }
        int width = size.getWidth();
        int height = size.getHeight();
        final byte[] jpeg = width > 0 && height > 0 && data.length >= width * height * 3 / 2
                ? toJpeg(data, width, height) : null;
        int side = Math.min(width, height) / 2;
        final Rect face = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (jpeg == null) {
                    target.onFailure(ResultCode.STID_E_DETECT_FAIL, null, null, null);
                } else {
                    target.onSuccess(new byte[0], Collections.singletonList(jpeg), Collections.singletonList(face));
                }
            }
        });
    }

    /**
     * NV21 to JPEG through YuvImage; where YuvImage cannot encode (no native code), the pixels are
     * converted here and encoded as a Bitmap.
     */
    private static byte[] toJpeg(byte[] nv21, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            if (image.compressToJpeg(new Rect(0, 0, width, height), 90, out) && out.size() > 0) {
                return out.toByteArray();
            }
        } catch (Throwable ignored) {
            // falls back to the conversion below
        }
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            int uvRow = width * height + (y / 2) * width;
            for (int x = 0; x < width; x++) {
                int luma = (nv21[y * width + x] & 0xff) - 16;
                int v = (nv21[uvRow + (x & ~1)] & 0xff) - 128;
                int u = (nv21[uvRow + (x & ~1) + 1] & 0xff) - 128;
                int c = Math.max(luma, 0) * 1192;
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        out.reset();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.size() > 0 ? out.toByteArray() : null;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    private static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

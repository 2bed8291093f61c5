/** Stand-in for SenseTime SenseID's OnLivenessListener (not served by any registry; there is no face SDK here): a plain stand-in. */
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.util.List;

/**
 * Callbacks of the liveness API, all on the main thread.
 */
public interface OnLivenessListener {

    void onInitialized();

    /**
     * status: 0 face found, 1 face lost, 2 face out of the region; moveStatus: -1 too close, 1 too
     * far, 0 fine.
     */
    void onFaceStatusChanged(int status, FaceOcclusion occlusion, int moveStatus, boolean isTooDarkDetected);

    /**
     * protobufData: the detection record; imageData: JPEG face images (byte[] each), best first;
     * faceRects: the face in each image.
     */
    void onSuccess(byte[] protobufData, List imageData, List<Rect> faceRects);

    void onFailure(ResultCode resultCode, byte[] protobufData, List imageData, List<Rect> faceRects);
}

/*
 * Event carrying image bytes and a face rectangle for an identity check; both are set in the
 * constructor and only read afterwards.
 */
package com.norretia.soochowcode.event;

import android.graphics.Rect;

public class CheckIdentityEvent {
    private byte[] imageData;
    private Rect faceRect;

    public CheckIdentityEvent(byte[] imageData, Rect faceRect) {
        this.imageData = imageData;
        this.faceRect = faceRect;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public Rect getFaceRect() {
        return faceRect;
    }
}

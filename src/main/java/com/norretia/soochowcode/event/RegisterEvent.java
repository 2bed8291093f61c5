/*
 * Event for face registration, built either from image bytes plus a face rectangle or from Base64
 * text. The fields the chosen constructor does not set stay null, so readers must check which form
 * they received.
 */
package com.norretia.soochowcode.event;

import android.graphics.Rect;

public class RegisterEvent {
    private byte[] imageData;
    private Rect faceRect;
    private String imageBase64;

    public RegisterEvent(byte[] imageData, Rect faceRect) {
        this.imageData = imageData;
        this.faceRect = faceRect;
    }

    /**
     * The face image as Base64 text, as the registration request sends it.
     */
    public RegisterEvent(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public Rect getFaceRect() {
        return faceRect;
    }
}

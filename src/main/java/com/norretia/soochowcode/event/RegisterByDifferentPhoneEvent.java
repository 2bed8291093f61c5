package com.norretia.soochowcode.event;

public class RegisterByDifferentPhoneEvent {
    private String photo;

    /**
     * photo is the face image as Base64 text.
     */
    public RegisterByDifferentPhoneEvent(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }
}

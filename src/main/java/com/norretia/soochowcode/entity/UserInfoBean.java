package com.norretia.soochowcode.entity;

/**
 * The user as sign-in and registration return it. gesture is the stored pattern as a digit
 * string, empty when none is set.
 */
public class UserInfoBean {

    private String name;
    private String phone;
    private String identityNumber;
    private int vip;
    private String gesture;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public int getVip() {
        return vip;
    }

    public String getGesture() {
        return gesture;
    }
}

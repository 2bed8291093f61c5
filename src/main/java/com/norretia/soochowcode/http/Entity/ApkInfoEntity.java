package com.norretia.soochowcode.http.Entity;

/**
 * Response of sendApkVersionInfo: data is the server's hash of the APK of that version.
 */
public class ApkInfoEntity extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }
}

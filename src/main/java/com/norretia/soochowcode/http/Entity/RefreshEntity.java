package com.norretia.soochowcode.http.Entity;

/**
 * Response of refresh: data is the new QR code content.
 */
public class RefreshEntity extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }
}

package com.norretia.soochowcode.http.Entity;

/**
 * Common part of every response: code (200 = ok, 401/20001 = token invalid), message and an
 * optional new token.
 */
public class BaseEntity {

    private int code;
    private String message;
    private String token;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}

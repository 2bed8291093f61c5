package com.norretia.soochowcode.http.Entity;

/**
 * Response of identityCheck: data 1 = the face matches the signed-in user, 0 = it does not.
 */
public class IdentityCheckEntity extends BaseEntity {

    private Integer data;

    public Integer getData() {
        return data;
    }
}

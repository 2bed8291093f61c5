package com.norretia.soochowcode.http.Entity;

import com.norretia.soochowcode.entity.UserInfoBean;

/**
 * Response of smsCheck and smsCheckByToken. register 1 = the phone belongs to a registered user.
 */
public class SmsCheckEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;
        private int register;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public int getRegister() {
            return register;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }
    }
}

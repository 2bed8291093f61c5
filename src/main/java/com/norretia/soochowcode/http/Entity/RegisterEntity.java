/*
 * Gson-shaped response of the register call: getData gives the nested Data, which carries the
 * signed-in user, the real-name check result and the session token.
 */
package com.norretia.soochowcode.http.Entity;

import com.norretia.soochowcode.entity.UserInfoBean;

/**
 * Response of register. identityResult null or 0 = the real-name check failed.
 */
public class RegisterEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private UserInfoBean userInfo;
        /**
         * Boxed so that a missing JSON field stays null, which counts as a failed check just like
         * 0.
         */
        private Integer identityResult;
        private String token;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public Integer getIdentityResult() {
            return identityResult;
        }

        public String getToken() {
            return token;
        }
    }
}

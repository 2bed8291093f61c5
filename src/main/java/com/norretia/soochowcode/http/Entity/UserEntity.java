/*
 * Response model of the user info call. getData returns the nested Data with name, address, full
 * and masked identity number, phone and registered residence, each a string that stays null when
 * the JSON lacks it.
 */
package com.norretia.soochowcode.http.Entity;

/**
 * Response of getUserInfo.
 */
public class UserEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String address;
        private String identityNo;
        /**
         * The backend sends both the full and the masked identity number; nothing here does any
         * masking.
         */
        private String maskIdentityNo;
        private String phone;
        private String registerResidence;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public String getMaskIdentityNo() {
            return maskIdentityNo;
        }

        public String getPhone() {
            return phone;
        }

        public String getRegisterResidence() {
            return registerResidence;
        }
    }
}

/*
 * Holds a response that extends BaseEntity with one nested Data object of ten string fields, among
 * them address, identityNo, level, measure, name, picUrl and qrCode. It is the type that
 * healthQuery in the Retrofit Api interface parses its reply into.
 */
package com.norretia.soochowcode.http.Entity;

public class HealthEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data declares no setters and no constructor, so its fields stay null unless something
     * outside the getters assigns them, and each getter returns its field as is, null included.
     */
    public static class Data {
        private String address;
        private String createUrl;
        private String id;
        private String identityNo;
        private String level;
        private String lmdd;
        private String measure;
        private String name;
        private String picUrl;
        private String qrCode;

        public String getAddress() {
            return address;
        }

        public String getCreateUrl() {
            return createUrl;
        }

        public String getId() {
            return id;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public String getLevel() {
            return level;
        }

        public String getLmdd() {
            return lmdd;
        }

        public String getMeasure() {
            return measure;
        }

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getQrCode() {
            return qrCode;
        }
    }
}

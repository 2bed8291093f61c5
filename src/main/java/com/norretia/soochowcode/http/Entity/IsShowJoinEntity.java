package com.norretia.soochowcode.http.Entity;

/**
 * Response of isShowJoined: isLdzyz 1 = the user has joined, with the url of their page.
 */
public class IsShowJoinEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Integer isLdzyz;
        private String url;

        public Integer getIsLdzyz() {
            return isLdzyz;
        }

        public String getUrl() {
            return url;
        }
    }
}

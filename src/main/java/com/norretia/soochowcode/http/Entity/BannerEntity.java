/*
 * Response whose data is a list of banners, each pairing an image with a url, on top of
 * BaseEntity's code, message and token.
 */
package com.norretia.soochowcode.http.Entity;

import java.util.List;

/**
 * Response of getBanner.
 */
public class BannerEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String url;
        private String image;

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }
    }
}

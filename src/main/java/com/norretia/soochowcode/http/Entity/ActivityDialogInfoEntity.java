/*
 * Response whose data carries a pop flag, an image and a url. It has getters only, and any pop
 * value other than 1 means no pop-up.
 */
package com.norretia.soochowcode.http.Entity;

/**
 * Response of getActivityDialogInfo. pop 1 = show the event pop-up.
 */
public class ActivityDialogInfoEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int pop;
        private String image;
        private String url;

        public int getPop() {
            return pop;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}

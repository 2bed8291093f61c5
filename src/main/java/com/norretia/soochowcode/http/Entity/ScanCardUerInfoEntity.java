/*
 * Response model filled from the JSON body by the Gson converter that HttpClient installs. getData
 * returns the nested Data, whose getters hand back the scanned person's code content, level, name
 * and the picture, creation and measure values, all as plain strings.
 */
package com.norretia.soochowcode.http.Entity;

/**
 * Response of newScanCard: the health code of the person whose QR code was scanned.
 */
public class ScanCardUerInfoEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Field names must match the JSON keys, since Gson fills the fields by name.
     */
    public static class Data {
        private String qrCode;
        private String level;
        private String name;
        private String picUrl;
        private String createUrl;
        private String measure;

        public String getQrCode() {
            return qrCode;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getCreateUrl() {
            return createUrl;
        }

        public String getMeasure() {
            return measure;
        }
    }
}

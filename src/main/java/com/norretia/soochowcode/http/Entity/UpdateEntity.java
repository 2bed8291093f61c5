/*
 * Response model of the update check, read by Gson. getData returns the newest release: its
 * numeric version, its name, the skip threshold, a hash, the release notes and the download url.
 */
package com.norretia.soochowcode.http.Entity;

/**
 * Response of checkUpdate: the newest version. compareVersion is the lowest version code that
 * may skip the update.
 */
public class UpdateEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * An int here, whereas compareVersion arrives as a string, so the threshold has to be
         * parsed before the two can be compared.
         */
        private int version;
        private String versionName;
        private String compareVersion;
        private String hash;
        private String content;
        private String url;

        public int getVersion() {
            return version;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getCompareVersion() {
            return compareVersion;
        }

        public String getHash() {
            return hash;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}

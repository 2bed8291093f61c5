/*
 * Paged response: Data holds one page of outlets and the total page count. Each Bean gives an
 * outlet's name, address, working hours, phone, a content text, its coordinates and its distance.
 */
package com.norretia.soochowcode.http.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of searchNetwork: one page of outlets, nearest first. distance is in metres.
 */
public class MapNetworkEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Bean> content;
        private int totalPages;

        public List<Bean> getContent() {
            return content;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }

    /**
     * Bean is Serializable, unlike Data and the response, so a single outlet can travel in an
     * Intent or a Bundle.
     */
    public static class Bean implements Serializable {
        private String name;
        private String address;
        private String workTime;
        private String phone;
        private String content;
        private double latitude;
        private double longitude;
        /**
         * NetworkAdapter formats this value with CommonUtils.getDistance for the row.
         */
        private double distance;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getWorkTime() {
            return workTime;
        }

        public String getPhone() {
            return phone;
        }

        public String getContent() {
            return content;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getDistance() {
            return distance;
        }
    }
}

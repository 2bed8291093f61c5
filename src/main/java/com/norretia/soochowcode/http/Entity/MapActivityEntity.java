/*
 * Paged response: Data holds one page of Bean rows plus the page count, the total number of
 * matches and two marker icons shared by the whole page. Each Bean is one activity, with an id,
 * title, address, time, place string and distance.
 */
package com.norretia.soochowcode.http.Entity;

import java.util.List;

/**
 * Response of searchActivity: one page of activities, nearest first, with the icons of the
 * activity markers. map is the place as "longitude,latitude"; distance is in metres.
 */
public class MapActivityEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Bean> content;
        /**
         * totalPages and totalElements count the whole result, not just content; totalElements is
         * a long.
         */
        private int totalPages;
        private long totalElements;
        private String smallIcon;
        private String bigIcon;

        public List<Bean> getContent() {
            return content;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public long getTotalElements() {
            return totalElements;
        }

        public String getSmallIcon() {
            return smallIcon;
        }

        public String getBigIcon() {
            return bigIcon;
        }
    }

    public static class Bean {
        private int actId;
        private String title;
        private String address;
        private String time;
        private String map;
        /**
         * ActivitiesAdapter shows this value through CommonUtils.getDistance.
         */
        private double distance;

        public int getActId() {
            return actId;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getTime() {
            return time;
        }

        public String getMap() {
            return map;
        }

        public double getDistance() {
            return distance;
        }
    }
}

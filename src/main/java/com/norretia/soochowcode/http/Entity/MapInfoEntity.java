/*
 * Response whose data lists map markers, each with a name, an icon and a position.
 */
package com.norretia.soochowcode.http.Entity;

import java.util.List;

/**
 * Response of getMapInfo: the markers the server puts on the map.
 */
public class MapInfoEntity extends BaseEntity {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String icon;
        /**
         * Latitude and longitude come as separate doubles here, unlike the single combined string
         * of MapActivityEntity.Bean.
         */
        private double latitude;
        private double longitude;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}

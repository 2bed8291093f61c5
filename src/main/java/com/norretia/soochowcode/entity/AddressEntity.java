/*
 * Two-level tree: each area has a name and a list of streets, and each street has only a name.
 * There are only getters, so nothing here builds or changes the data.
 */
package com.norretia.soochowcode.entity;

import java.util.List;

/**
 * assets/address.json：区及其街道。
 */
public class AddressEntity {

    private List<AreasBean> areas;

    public List<AreasBean> getAreas() {
        return areas;
    }

    public static class AreasBean {
        private String areaName;
        private List<StreetBean> street;

        public String getAreaName() {
            return areaName;
        }

        public List<StreetBean> getStreet() {
            return street;
        }
    }

    public static class StreetBean {
        private String streetName;

        public String getStreetName() {
            return streetName;
        }
    }
}

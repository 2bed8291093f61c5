package com.norretia.soochowcode.http.Entity;

/**
 * Response of whetherShowRange. showRange 1 = show the use-range link to rangeUrl.
 */
public class CardUseRangeEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int showRange;
        private String rangeUrl;

        public int getShowRange() {
            return showRange;
        }

        public String getRangeUrl() {
            return rangeUrl;
        }
    }
}

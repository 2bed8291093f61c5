/*
 * Two-level response: data lists categories, each with a name, a list path and its cards. CardData
 * carries the fields a card tile needs.
 */
package com.norretia.soochowcode.http.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of getAllCardList: the card categories of the home tabs, each with its cards.
 */
public class FirstPageCardEntity extends BaseEntity {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Data and CardData are Serializable, unlike the outer response, so they can be passed in an
     * Intent or a Bundle.
     */
    public static class Data implements Serializable {
        private String name;
        private String listPath;
        private List<CardData> cardDataList;

        public String getName() {
            return name;
        }

        public String getListPath() {
            return listPath;
        }

        /**
         * BaseFragment.dealCardDataList takes this list, turns null into an empty list, and keeps
         * at most the first three cards.
         */
        public List<CardData> getCardDataList() {
            return cardDataList;
        }
    }

    public static class CardData implements Serializable {
        private String id;
        private String name;
        private String style;
        private String source;
        private String listBackground;
        private String detailPath;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStyle() {
            return style;
        }

        public String getSource() {
            return source;
        }

        public String getListBackground() {
            return listBackground;
        }

        public String getDetailPath() {
            return detailPath;
        }
    }
}

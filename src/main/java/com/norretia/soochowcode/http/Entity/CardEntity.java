/*
 * Response whose data is a list of cards. Each card has an id, a name, a display style, a source,
 * two background images, a status code with its text, and a detail path.
 */
package com.norretia.soochowcode.http.Entity;

import java.util.List;

/**
 * List of cards (card, getCustomCard, checkQrCode, getSettingList). id "scm" is the code card.
 */
public class CardEntity extends BaseEntity {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String name;
        private int visible;
        private String style;
        private String source;
        private String firstPageBackground;
        private String listBackground;
        /**
         * status holds the code and statusName its display text; the two arrive as separate
         * fields.
         */
        private int status;
        private String statusName;
        private String detailPath;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getVisible() {
            return visible;
        }

        /**
         * The only setter in the class. It changes just this in-memory card, so a list built from
         * the response can be edited locally, and nothing here sends the change back.
         */
        public void setVisible(int visible) {
            this.visible = visible;
        }

        public String getStyle() {
            return style;
        }

        public String getSource() {
            return source;
        }

        public String getFirstPageBackground() {
            return firstPageBackground;
        }

        public String getListBackground() {
            return listBackground;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getDetailPath() {
            return detailPath;
        }
    }
}

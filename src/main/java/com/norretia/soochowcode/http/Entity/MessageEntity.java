/*
 * Response whose data holds the message list and an unread count. Each Detail has a title,
 * content, time, url and an int status.
 */
package com.norretia.soochowcode.http.Entity;

import java.util.List;

/**
 * Response of getMessageList: the user's messages and how many are unread.
 */
public class MessageEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Detail> detail;
        /**
         * This is a boxed Integer, so it can be null, and unboxing it without a check throws
         * NullPointerException.
         */
        private Integer unread_num;

        public List<Detail> getDetail() {
            return detail;
        }

        public Integer getUnread_num() {
            return unread_num;
        }
    }

    public static class Detail {
        private String title;
        private String content;
        private String time;
        private String url;
        private int status;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }
    }
}

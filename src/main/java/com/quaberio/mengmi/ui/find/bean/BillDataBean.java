/*
 * Holds a list of rows, each naming a sender, a receiver, a gift, a count and a total, plus a
 * thumbnail string. getData hands out the stored list itself.
 */
package com.quaberio.mengmi.ui.find.bean;

import java.util.List;

public class BillDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String thumbnail;
        private String nick_name;
        private String to_user_nick_name;
        private String gift_name;
        /**
         * num is a primitive int, so a missing value reads as 0, while the String fields read as
         * null.
         */
        private int num;
        private String total;

        public String getThumbnail() {
            return thumbnail;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getTo_user_nick_name() {
            return to_user_nick_name;
        }

        public String getGift_name() {
            return gift_name;
        }

        public int getNum() {
            return num;
        }

        public String getTotal() {
            return total;
        }
    }
}

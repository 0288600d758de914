/*
 * Top-level totals plus a list of gift records. mini is a double while total and usable are
 * strings, so comparing usable with mini means parsing usable first and handling a null. Each
 * entry holds user id, thumbnail, nickname, time and gift name as strings plus an int num. An
 * unfilled mini reads 0.0 and num reads 0.
 */
package com.quaberio.mengmi.ui.mine.bean;

import java.util.List;

public class UserProfitBean {
    private double mini;
    private String total;
    private String usable;
    private String tips;
    private List<DataBean> data;

    public double getMini() {
        return mini;
    }

    public String getTotal() {
        return total;
    }

    public String getUsable() {
        return usable;
    }

    public String getTips() {
        return tips;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String thumbnail;
        private String nick_name;
        private String create_time;
        private String gift_name;
        private int num;

        public String getUser_id() {
            return user_id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getGift_name() {
            return gift_name;
        }

        public int getNum() {
            return num;
        }
    }
}

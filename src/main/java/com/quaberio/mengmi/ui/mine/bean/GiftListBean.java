/*
 * A list of gift records: user id, thumbnail, nickname, gift name and creation time as strings,
 * plus num as an int count. create_time stays a string, so sorting or comparing times needs
 * parsing, and num is 0 when absent.
 */
package com.quaberio.mengmi.ui.mine.bean;

import java.util.List;

public class GiftListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String thumbnail;
        private String nick_name;
        private String gift_name;
        private String create_time;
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

        public String getGift_name() {
            return gift_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getNum() {
            return num;
        }
    }
}

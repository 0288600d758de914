/*
 * Lists purchase records. Each record pairs remark, buyer, user id, thumbnail, car name and price
 * strings with a nested userInfo holding a header image and nickname. Values are read-only through
 * getters and stay null when not filled.
 */
package com.quaberio.mengmi.ui.mine.bean;

import java.util.List;

public class BuyRecordBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String remark;
        private String buy_user;
        private String user_id;
        private String thumbnail;
        private String car_name;
        /**
         * price is text, so arithmetic needs parsing and must handle null or non-numeric content.
         */
        private String price;
        /**
         * userInfo can be null even when the outer record is filled; check it before reading
         * header_img or nick_name.
         */
        private UserInfoBean userInfo;

        public String getRemark() {
            return remark;
        }

        public String getBuy_user() {
            return buy_user;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getPrice() {
            return price;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private String header_img;
            private String nick_name;

            public String getHeader_img() {
                return header_img;
            }

            public String getNick_name() {
                return nick_name;
            }
        }
    }
}

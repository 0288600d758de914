/*
 * Holds a title, a detail text and a list of entries. Each entry has a user id, a total string and
 * a nested userInfo with header_img and nick_name. Getters return the stored objects as they are.
 */
package com.quaberio.mengmi.ui.find.bean;

import java.util.List;

public class GiftActBean {
    private List<ListBean> list;
    private String detail;
    private String title;

    public List<ListBean> getList() {
        return list;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public static class ListBean {
        private String user_id;
        /**
         * getUserInfo returns null if the entry has none, so a caller must check it before reading
         * header_img or nick_name.
         */
        private UserInfoBean userInfo;
        private String total;

        public String getUser_id() {
            return user_id;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public String getTotal() {
            return total;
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

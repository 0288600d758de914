/*
 * Holds two blocks of the same ThisBean shape: one stored under the JSON key "this" and one under
 * last. Each block carries a title, a detail text, an int uuid and a list of entries. Each entry
 * holds a user id, a total string and nested userInfo with header_img and nick_name.
 */
package com.quaberio.mengmi.ui.find.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UUidActBean {
    /**
     * this is a reserved word in Java, so Gson maps the JSON key "this" onto the field thisX, and
     * getThisX reads it.
     */
    @SerializedName("this")
    private ThisBean thisX;
    private ThisBean last;

    public ThisBean getThisX() {
        return thisX;
    }

    public ThisBean getLast() {
        return last;
    }

    public static class ThisBean {
        private List<ListBean> list;
        /**
         * uuid is an int, so a block without it reads 0.
         */
        private int uuid;
        private String detail;
        private String title;

        public List<ListBean> getList() {
            return list;
        }

        public int getUuid() {
            return uuid;
        }

        public String getDetail() {
            return detail;
        }

        public String getTitle() {
            return title;
        }

        public static class ListBean {
            private String user_id;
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
}

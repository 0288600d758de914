/*
 * Wraps a list of DataBean entries, each one user with room ids, profile fields and status. Only
 * user_id, header_img and uuid have setters, so only those three can be changed after the object
 * is filled; the rest are read-only.
 */
package com.quaberio.mengmi.ui.message.bean;

import java.util.List;

public class AttentionListBean {
    /**
     * Null, not an empty list, if never set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * room_id and create_room_id are separate ints, each 0 when unset.
         */
        private int room_id;
        private String user_id;
        private String header_img;
        private String nick_name;
        private int uuid;
        private String status;
        private int sex;
        private int create_room_id;

        public int getRoom_id() {
            return room_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getHeader_img() {
            return header_img;
        }

        public void setHeader_img(String header_img) {
            this.header_img = header_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getUuid() {
            return uuid;
        }

        public void setUuid(int uuid) {
            this.uuid = uuid;
        }

        public String getStatus() {
            return status;
        }

        public int getSex() {
            return sex;
        }

        public int getCreate_room_id() {
            return create_room_id;
        }
    }
}

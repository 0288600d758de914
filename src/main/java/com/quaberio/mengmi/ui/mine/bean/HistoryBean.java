/*
 * A list of room entries: id, image, name, online count, formatted time and is_lock. The ints read
 * 0 when missing, so is_lock 0 and onlineUser 0 also cover values that were never filled.
 */
package com.quaberio.mengmi.ui.mine.bean;

import java.util.List;

public class HistoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int room_id;
        private String img;
        private String room_name;
        private int onlineUser;
        private String formatTime;
        private int is_lock;

        public int getRoom_id() {
            return room_id;
        }

        public String getImg() {
            return img;
        }

        public String getRoom_name() {
            return room_name;
        }

        public int getOnlineUser() {
            return onlineUser;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public int getIs_lock() {
            return is_lock;
        }
    }
}

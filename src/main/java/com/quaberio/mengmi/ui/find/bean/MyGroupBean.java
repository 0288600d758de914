/*
 * Pairs one info block (sort, total, tips, last) with a list of room entries. Each entry carries
 * room_id, is_join_count, user_id, room_name, total and img. The class only reads its fields and
 * never sets them.
 */
package com.quaberio.mengmi.ui.find.bean;

import java.util.List;

public class MyGroupBean {
    private InfoBean info;
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class InfoBean {
        /**
         * sort is an int and defaults to 0, while total, tips and last are strings and default to
         * null.
         */
        private int sort;
        private String total;
        private String tips;
        private String last;

        public int getSort() {
            return sort;
        }

        public String getTotal() {
            return total;
        }

        public String getTips() {
            return tips;
        }

        public String getLast() {
            return last;
        }
    }

    public static class ListBean {
        /**
         * room_id and is_join_count are ints, so missing values read as 0. The other fields read
         * as null.
         */
        private int room_id;
        private int is_join_count;
        private String user_id;
        private String room_name;
        private String total;
        private String img;

        public int getRoom_id() {
            return room_id;
        }

        public int getIs_join_count() {
            return is_join_count;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getTotal() {
            return total;
        }

        public String getImg() {
            return img;
        }
    }
}

/*
 * Describes one group and its members: group holds the name, type, size figures, id, brief and
 * image; rows lists the members; out_day sits beside them at the top level. The group and rows
 * values are independent, so rows.size() need not equal group.user_count.
 */
package com.quaberio.mengmi.ui.mine.bean;

import java.util.List;

public class GroupInfoBean {
    private GroupBean group;
    private int out_day;
    private List<RowsBean> rows;

    public GroupBean getGroup() {
        return group;
    }

    public int getOut_day() {
        return out_day;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class GroupBean {
        private String group_name;
        /**
         * GroupBean.type and RowsBean.type are separate fields with the same name; reading one
         * says nothing about the other.
         */
        private int type;
        private int user_count;
        /**
         * user_count and group_max are plain ints, and nothing here keeps user_count at or below
         * group_max.
         */
        private int group_max;
        private String group_id;
        private String brief;
        private String img;

        public String getGroup_name() {
            return group_name;
        }

        public int getType() {
            return type;
        }

        public int getUser_count() {
            return user_count;
        }

        public int getGroup_max() {
            return group_max;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getBrief() {
            return brief;
        }

        public String getImg() {
            return img;
        }
    }

    public static class RowsBean {
        private String user_id;
        /**
         * room_id is an int while user_id is a string, so they need different missing-value
         * checks: room_id reads 0 when absent, user_id reads null.
         */
        private int room_id;
        private int type;
        private String header_img;
        private String nick_name;
        private String sign;
        private int sex;

        public String getUser_id() {
            return user_id;
        }

        public int getRoom_id() {
            return room_id;
        }

        public int getType() {
            return type;
        }

        public String getHeader_img() {
            return header_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getSign() {
            return sign;
        }

        public int getSex() {
            return sex;
        }
    }
}

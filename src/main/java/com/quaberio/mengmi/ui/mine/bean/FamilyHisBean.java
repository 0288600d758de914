/*
 * Each entry wraps a chatGroup with group id, image, name and member count, next to a total
 * string. Reading a name takes two steps, getChatGroup then getGroup_name, and chatGroup may be
 * null.
 */
package com.quaberio.mengmi.ui.mine.bean;

import java.util.List;

public class FamilyHisBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private ChatGroupBean chatGroup;
        private String total;

        public ChatGroupBean getChatGroup() {
            return chatGroup;
        }

        public String getTotal() {
            return total;
        }

        public static class ChatGroupBean {
            private String group_id;
            private String img;
            private String group_name;
            /**
             * user_count is an int, so a missing count reads 0.
             */
            private int user_count;

            public String getGroup_id() {
                return group_id;
            }

            public String getImg() {
                return img;
            }

            public String getGroup_name() {
                return group_name;
            }

            public int getUser_count() {
                return user_count;
            }
        }
    }
}

/*
 * A list of uuid records, each with tips, creation time and a nested info holding a nickname and
 * user id. uuid is an int but info.user_id is a string, so comparing them needs a conversion; info
 * may be null, so check it first.
 */
package com.quaberio.mengmi.ui.mine.bean;

import java.util.List;

public class IdRecordBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int uuid;
        private String tips;
        private String create_time;
        private InfoBean info;

        public int getUuid() {
            return uuid;
        }

        public String getTips() {
            return tips;
        }

        public String getCreate_time() {
            return create_time;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String nick_name;
            private String user_id;

            public String getNick_name() {
                return nick_name;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}

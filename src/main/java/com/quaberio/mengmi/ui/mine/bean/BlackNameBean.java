/*
 * Has the same user-entry shape as ApplyBean plus a status string; status stays text, so checks on
 * it are string comparisons, and a null data list means nothing was filled.
 */
package com.quaberio.mengmi.ui.mine.bean;

import java.util.List;

public class BlackNameBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String header_img;
        private String nick_name;
        private String status;

        public String getUser_id() {
            return user_id;
        }

        public String getHeader_img() {
            return header_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getStatus() {
            return status;
        }
    }
}

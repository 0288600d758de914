/*
 * Ranking data: a list of entries plus my_ranking as a string. RankAdapter reads each entry's
 * total and its userInfo's header_img and nick_name, so a null userInfo makes convert throw a
 * NullPointerException. The adapter takes the place number from the row position, not from any
 * field here.
 */
package com.quaberio.mengmi.ui.rank.bean;

import java.util.List;

public class RankBean {
    private List<DataBean> data;
    private String my_ranking;

    public List<DataBean> getData() {
        return data;
    }

    public String getMy_ranking() {
        return my_ranking;
    }

    public static class DataBean {
        private String user_id;
        private String total;
        private UserInfoBean userInfo;

        public String getUser_id() {
            return user_id;
        }

        public String getTotal() {
            return total;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private String header_img;
            private String nick_name;
            private String sign;

            public String getHeader_img() {
                return header_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}

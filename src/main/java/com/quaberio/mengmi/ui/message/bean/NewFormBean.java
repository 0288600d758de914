/*
 * Read-only feed data: a UserInfoBean for the owner plus a list of DataBean posts. Each post
 * carries author fields, a list of image strings, a title, a preformatted time and a list of
 * comments. No class here has setters, so unset fields keep their Java defaults.
 */
package com.quaberio.mengmi.ui.message.bean;

import java.util.List;

public class NewFormBean {
    private UserInfoBean userInfo;
    private List<DataBean> data;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class UserInfoBean {
        private String header_img;
        private String nick_name;
        private int uuid;
        private int fans_num;

        public String getHeader_img() {
            return header_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getUuid() {
            return uuid;
        }

        public int getFans_num() {
            return fans_num;
        }
    }

    public static class DataBean {
        private int fid;
        /**
         * isUp is an int that reads 0 when unset; the list fields imgs and commentList are null
         * rather than empty when unset.
         */
        private int isUp;
        private String user_id;
        private String header_img;
        private List<String> imgs;
        private String nick_name;
        private String title;
        /**
         * formatTime arrives as text; nothing here parses or formats it.
         */
        private String formatTime;
        private List<CommentListBean> commentList;

        public int getFid() {
            return fid;
        }

        public int getIsUp() {
            return isUp;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getHeader_img() {
            return header_img;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getTitle() {
            return title;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean {
            /**
             * Resolves to the outer NewFormBean.UserInfoBean, since DataBean declares no
             * UserInfoBean of its own, so comment authors use the same getters as the top-level
             * user.
             */
            private UserInfoBean userInfo;
            private String content;

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            public String getContent() {
                return content;
            }
        }
    }
}

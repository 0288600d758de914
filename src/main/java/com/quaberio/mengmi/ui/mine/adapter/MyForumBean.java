/*
 * Holds a forum listing: one author in userInfo and that author's posts in data, each post
 * carrying an image list and a comment list. No setter or constructor assigns the fields, so they
 * keep Java defaults (null lists and strings, zero ints) unless filled from outside the class.
 * Callers must null-check the lists before iterating.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import com.quaberio.mengmi.ui.message.bean.NewFormBean;

import java.util.List;

public class MyForumBean {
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

        public String getHeader_img() {
            return header_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getUuid() {
            return uuid;
        }
    }

    public static class DataBean {
        private int fid;
        /**
         * isUp, up and comment are plain ints, so a missing value reads as 0, the same as a real
         * zero.
         */
        private int isUp;
        private String formatTime;
        private String title;
        private int up;
        private int comment;
        private List<String> imgs;
        /**
         * The element type comes from NewFormBean in the message package, so changes to that class
         * change what this list holds.
         */
        private List<NewFormBean.DataBean.CommentListBean> commentList;

        public int getFid() {
            return fid;
        }

        public int getIsUp() {
            return isUp;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public String getTitle() {
            return title;
        }

        public int getUp() {
            return up;
        }

        public int getComment() {
            return comment;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public List<NewFormBean.DataBean.CommentListBean> getCommentList() {
            return commentList;
        }
    }
}

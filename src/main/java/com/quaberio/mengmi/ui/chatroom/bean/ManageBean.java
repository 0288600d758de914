/*
 * Pairs a user id with an integer status, and both can only be read.
 */
package com.quaberio.mengmi.ui.chatroom.bean;

public class ManageBean {
    private String user_id;
    private int status;

    public String getUser_id() {
        return user_id;
    }

    public int getStatus() {
        return status;
    }
}

/*
 * Holds a user's id, nickname and header image, all fixed at construction, though only the id can
 * be read back.
 */
package com.quaberio.mengmi.ui.chatroom.bean;

public class BdUserInfo {
    private String userId;
    private String nickName;
    private String headerImg;

    public BdUserInfo(String userId, String nickName, String headerImg) {
        this.userId = userId;
        this.nickName = nickName;
        this.headerImg = headerImg;
    }

    public String getUserId() {
        return userId;
    }
}

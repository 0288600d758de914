/*
 * Carries one chat-room message row for a multi-type list. MultiItemEntity's getItemType lets the
 * adapter pick a layout per message. It also holds the sender's Rong UserInfo, the message text,
 * an extra string and a game result. Every field is a plain mutable property with no checks.
 */
package com.quaberio.mengmi.ui.chatroom.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import io.rong.imlib.model.UserInfo;

public class ChatMessageBean implements MultiItemEntity {
    private int itemType;
    /**
     * Stays null until setUserInfo is called, and nothing here fills it.
     */
    private UserInfo userInfo;
    private String extra;
    private String msg;
    private String game_result;

    /**
     * Returns the value from the last setItemType call, or 0 if it was never called.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGame_result() {
        return game_result;
    }

    public void setGame_result(String game_result) {
        this.game_result = game_result;
    }
}

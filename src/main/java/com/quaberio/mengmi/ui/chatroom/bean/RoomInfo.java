/*
 * Holds a room's profile: background and cover images, name, notice, type and lock flag. These are
 * the same six fields JoinRoomBean carries, without its ids, seats or counts.
 */
package com.quaberio.mengmi.ui.chatroom.bean;

public class RoomInfo {
    private String bg_img;
    private String img;
    private String room_name;
    private String notice;
    private int type;
    private int is_lock;

    public String getBg_img() {
        return bg_img;
    }

    public String getImg() {
        return img;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getNotice() {
        return notice;
    }

    public int getType() {
        return type;
    }

    public int getIs_lock() {
        return is_lock;
    }
}

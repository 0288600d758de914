package com.quaberio.mengmi.model;

public class RoomBaseModel {
    private int room_id;
    private int is_lock;
    private String user_id;

    public int getRoom_id() {
        return room_id;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public String getUser_id() {
        return user_id;
    }
}

/*
 * Holds a roomTotal string and a roomInfo with user id and room name; roomInfo may be null, so
 * check it before reading its fields.
 */
package com.quaberio.mengmi.ui.mine.bean;

public class TopListBean {
    private RoomInfoBean roomInfo;
    private String roomTotal;

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public String getRoomTotal() {
        return roomTotal;
    }

    public static class RoomInfoBean {
        private String user_id;
        private String room_name;

        public String getUser_id() {
            return user_id;
        }

        public String getRoom_name() {
            return room_name;
        }
    }
}

/*
 * Holds a room's state when it is joined: its id, name and show id, its type, a power level, the
 * online count, notices, images, password, lock flag and the list of seats. Type, power, notice,
 * lock flag and the seat list can be replaced after the object is filled. The other fields can
 * only be read.
 */
package com.quaberio.mengmi.ui.chatroom.bean;

import java.util.List;

public class JoinRoomBean {
    private int room_id;
    private String room_name;
    private int type;
    private int power;
    private String self;
    private String user_id;
    private String show_id;
    /**
     * There is no setter, so the count stays at whatever value the object was filled with.
     */
    private int onlineCount;
    private String notice;
    private String sys_notice;
    private String bg_img;
    private String img;
    private String password;
    /**
     * The lock state is an int, not a boolean, and this class does not restrict its values.
     */
    private int is_lock;
    /**
     * The seat list is shared by reference. getWheat returns the held list itself and setWheat
     * stores the caller's list, so changes to any WheatBean in it are seen by every holder.
     */
    private List<WheatBean> wheat;

    public int getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getSelf() {
        return self;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getShow_id() {
        return show_id;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getSys_notice() {
        return sys_notice;
    }

    public String getBg_img() {
        return bg_img;
    }

    public String getImg() {
        return img;
    }

    public String getPassword() {
        return password;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public List<WheatBean> getWheat() {
        return wheat;
    }

    public void setWheat(List<WheatBean> wheat) {
        this.wheat = wheat;
    }
}

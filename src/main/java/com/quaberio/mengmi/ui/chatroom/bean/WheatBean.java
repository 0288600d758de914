/*
 * Models one seat in a room's seat list: the seat number, the seated user's ids, nickname and
 * avatar, and several display flags. It implements MultiItemEntity so the adapter can lay out the
 * host seat apart from the others. SeatVolumeUpdate and SeatMuteUpdate find seats by uuid or
 * user_id, flip isFy, then notify roomUserAdapter.
 */
package com.quaberio.mengmi.ui.chatroom.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WheatBean implements MultiItemEntity {
    /**
     * Seat 1 is the host seat, and any other value, including the unset default 0, counts as an
     * ordinary seat in getItemType.
     */
    private int wheat_id;
    private String user_id;
    private String nick_name;
    private String header_img;
    /**
     * The int key matched against RTC uids, while user_id is the string key used to find the local
     * user's seat.
     */
    private int uuid;
    private int st;
    private int is_close;
    private int is_show;
    private int power;
    private String img;
    private String thumbnail;
    private String notice;
    private String imgName;
    private String game_result;
    /**
     * Starts false. The volume updater sets it only when the speaker's volume is above 25 and
     * nick_name is non-empty, and clears it at 25 or below. The mute updater sets it to the
     * opposite of the muted flag.
     */
    private boolean isFy;
    private boolean isCheck;

    public int getWheat_id() {
        return wheat_id;
    }

    public void setWheat_id(int wheat_id) {
        this.wheat_id = wheat_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHeader_img() {
        return header_img;
    }

    public int getUuid() {
        return uuid;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public int getIs_close() {
        return is_close;
    }

    public int getIs_show() {
        return is_show;
    }

    public int getPower() {
        return power;
    }

    public String getImg() {
        return img;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getGame_result() {
        return game_result;
    }

    public void setGame_result(String game_result) {
        this.game_result = game_result;
    }

    public boolean isFy() {
        return isFy;
    }

    public void setFy(boolean isFy) {
        this.isFy = isFy;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Seat 1 is the host's seat (RoomUserAdapter.DATA_HOST = 0), every other seat an ordinary one (DATA_USER = 1).
     */
    @Override
    public int getItemType() {
        return wheat_id == 1 ? 0 : 1;
    }
}

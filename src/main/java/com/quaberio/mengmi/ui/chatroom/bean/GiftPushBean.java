/*
 * Describes a gift-sending event. It holds the room it happened in, the gift's name, count, price
 * and images, one set of user fields without a prefix and a second set prefixed send_user_. Every
 * field is read through a getter only, with no setters or checks.
 */
package com.quaberio.mengmi.ui.chatroom.bean;

public class GiftPushBean {
    /**
     * An int, so it reads 0 when no room id was given.
     */
    private int room_id;
    private String room_name;
    private String gift_name;
    /**
     * Count and price are strings rather than numbers, so any arithmetic on them needs parsing
     * first.
     */
    private String gift_num;
    private String gift_price;
    private String thumbnail;
    private String img;
    private String gift_img;
    private String header_img;
    private String nick_name;
    /**
     * These user fields are separate from the send_user_ fields below, so one event can carry two
     * different users.
     */
    private String user_id;
    private String send_user_id;
    private String send_user_name;
    private String send_user_header_img;

    public int getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getGift_price() {
        return gift_price;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImg() {
        return img;
    }

    public String getGift_img() {
        return gift_img;
    }

    public String getHeader_img() {
        return header_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public String getSend_user_header_img() {
        return send_user_header_img;
    }
}

/*
 * Describes one gift: its id, name, type, price kept as text, and thumbnail and full image
 * strings. There are only getters, so the values are filled outside these methods.
 */
package com.quaberio.mengmi.ui.chatroom.bean;

public class GiftBean {
    private int gift_id;
    private String thumbnail;
    private String img;
    private String gift_name;
    private String price;
    private int gift_type;

    public int getGift_id() {
        return gift_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImg() {
        return img;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getPrice() {
        return price;
    }

    public int getGift_type() {
        return gift_type;
    }
}

/*
 * One car entry: car_id and expire_time as ints, price, name and image paths as strings; unfilled
 * ints read 0, so car_id 0 cannot be told from a missing id.
 */
package com.quaberio.mengmi.ui.mine.bean;

public class CarItem {
    private int car_id;
    private String price;
    private String car_name;
    private String img;
    private String thumbnail;
    private int expire_time;

    public int getCar_id() {
        return car_id;
    }

    public String getPrice() {
        return price;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getImg() {
        return img;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getExpire_time() {
        return expire_time;
    }
}

/*
 * Read-only record of one head item: id, name, image, thumbnail and price as strings, plus an int
 * expire_time.
 */
package com.quaberio.mengmi.ui.main.bean;

public class HeadsEntity {
    private String head_id;
    private String head_name;
    private String img;
    private String thumbnail;
    private String price;
    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    private int expire_time;

    public String getHead_id() {
        return head_id;
    }

    public String getHead_name() {
        return head_name;
    }

    public String getImg() {
        return img;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPrice() {
        return price;
    }

    public int getExpire_time() {
        return expire_time;
    }
}

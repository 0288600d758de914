/*
 * Read-only record of one owned dress item with string id, image, thumbnail, name and end_time,
 * plus int type and is_use.
 */
package com.quaberio.mengmi.ui.main.bean;

public class ShopMyDressEntity {
    private String id;
    private int type;
    private String img;
    private String thumbnail;
    private String name;
    /**
     * is_use is an int flag; when unset, it reads 0.
     */
    private int is_use;
    private String end_time;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getName() {
        return name;
    }

    public int getIs_use() {
        return is_use;
    }

    public String getEnd_time() {
        return end_time;
    }
}

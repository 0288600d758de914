/*
 * Read-only image, title and url strings; with no setters, they stay null unless filled
 * reflectively.
 */
package com.quaberio.mengmi.ui.main.bean;

public class BannerEntity {
    private String img;
    private String title;
    private String url;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

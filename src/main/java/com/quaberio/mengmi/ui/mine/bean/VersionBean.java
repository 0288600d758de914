/*
 * Version info: int versionCode and force, and string url, detail and versionName. versionCode
 * compares as a number; force reads 0 when not filled.
 */
package com.quaberio.mengmi.ui.mine.bean;

public class VersionBean {
    private int versionCode;
    private String url;
    private String detail;
    private String versionName;
    private int force;

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }

    public String getDetail() {
        return detail;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getForce() {
        return force;
    }
}

/*
 * Describes one nearby user: lat and log kept as strings, uuid and sex as ints, and header_img,
 * user_id, nick_name, sign and distance as strings. distance is text, not a number.
 */
package com.quaberio.mengmi.ui.find.bean;

public class NearByBean {
    private String lat;
    private String log;
    /**
     * uuid and sex are primitive ints and read as 0 when unset.
     */
    private int uuid;
    private String header_img;
    private int sex;
    private String user_id;
    private String nick_name;
    private String sign;
    private String distance;

    public String getLat() {
        return lat;
    }

    public String getLog() {
        return log;
    }

    public int getUuid() {
        return uuid;
    }

    public String getHeader_img() {
        return header_img;
    }

    public int getSex() {
        return sex;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSign() {
        return sign;
    }

    public String getDistance() {
        return distance;
    }
}

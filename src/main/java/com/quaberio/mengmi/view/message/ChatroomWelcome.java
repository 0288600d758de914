/*
 * Turns a chat-room message into UTF-8 JSON bytes and back. The byte[] constructor parses a
 * received payload, and encode builds the payload for sending; both use the same five keys. A
 * sender fills the fields through the setters and then calls encode. level has a getter but no
 * setter, so a message built with the no-argument constructor always encodes level as 0.
 */
package com.quaberio.mengmi.view.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Chat room message sent on entering a room: the user (tt_user, a BdUserInfo as JSON) and the car
 * in use, if any (image, name, text).
 */
@MessageTag(value = "MM:ChatroomWelcome", flag = MessageTag.ISCOUNTED)
public class ChatroomWelcome extends MessageContent {
    private String tt_user;
    private String car_img;
    private String car_name;
    private String msg;
    private int level;

    /**
     * Sending path: every string field is null and level is 0 until the setters run.
     */
    public ChatroomWelcome() {
    }

    public ChatroomWelcome(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // The null fallback leaves a missing key null instead of turning it into an empty
            // string.
            tt_user = json.optString("tt_user", null);
            car_img = json.optString("car_img", null);
            car_name = json.optString("car_name", null);
            msg = json.optString("msg", null);
            // A missing level reads as 0.
            level = json.optInt("level");
        } catch (JSONException e) {
            // Bytes that do not parse as a JSON object fail as an unchecked
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            // When a field is null, put adds no key, so the constructor reads it back as null.
            json.put("tt_user", tt_user);
            json.put("car_img", car_img);
            json.put("car_name", car_name);
            json.put("msg", msg);
            json.put("level", level);
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getTt_user() {
        return tt_user;
    }

    public void setTt_user(String tt_user) {
        this.tt_user = tt_user;
    }

    public String getCar_img() {
        return car_img;
    }

    public void setCar_img(String car_img) {
        this.car_img = car_img;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getLevel() {
        return level;
    }
}

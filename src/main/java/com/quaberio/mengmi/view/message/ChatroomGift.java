/*
 * RongIM message content for the tag MM:ChatroomGift: ten string fields and an int count
 * describing one gift sending. The byte constructor parses UTF-8 JSON into the fields, and encode
 * writes the same eleven keys, so the two must change together whenever a field is added. The
 * no-argument constructor and the setters build a message to send, and the getters serve a
 * received one.
 */
package com.quaberio.mengmi.view.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Chat room message sent after a gift is given: sender (tt_user, a BdUserInfo as JSON), receiver,
 * the gift's images, name, type and price, and the count.
 */
@MessageTag(value = "MM:ChatroomGift", flag = MessageTag.ISCOUNTED)
public class ChatroomGift extends MessageContent {
    /**
     * Sender data kept as plain text; this class stores and sends it but never parses it.
     */
    private String tt_user;
    private String to_user;
    private String thumbnail;
    private String gifturl;
    /**
     * price travels as text rather than a number, so whoever reads it has to parse it.
     */
    private String price;
    private String to_userids;
    private String to_room_jsonString;
    private String giftName;
    private String gift_type;
    private String to_user_heads;
    /**
     * number is the only int field.
     */
    private int number;

    public ChatroomGift() {
    }

    public ChatroomGift(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // Each string field uses a null fallback, so an absent key stays null instead of
            // becoming empty text.
            tt_user = json.optString("tt_user", null);
            to_user = json.optString("to_user", null);
            thumbnail = json.optString("thumbnail", null);
            gifturl = json.optString("gifturl", null);
            price = json.optString("price", null);
            to_userids = json.optString("to_userids", null);
            to_room_jsonString = json.optString("to_room_jsonString", null);
            giftName = json.optString("giftName", null);
            gift_type = json.optString("gift_type", null);
            to_user_heads = json.optString("to_user_heads", null);
            // optInt gives 0 for a missing key or a non-numeric value and reads a numeric string
            // such as "5" as 5, so 0 can also mean there was no count.
            number = json.optInt("number");
        } catch (JSONException e) {
            // Malformed JSON fails the decode with IllegalArgumentException instead of producing a
            // partly filled message.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            json.put("tt_user", tt_user);
            json.put("to_user", to_user);
            json.put("thumbnail", thumbnail);
            json.put("gifturl", gifturl);
            json.put("price", price);
            json.put("to_userids", to_userids);
            json.put("to_room_jsonString", to_room_jsonString);
            json.put("giftName", giftName);
            json.put("gift_type", gift_type);
            json.put("to_user_heads", to_user_heads);
            // number is always written, even when it is 0. A null string field is dropped by put
            // and reads back as null.
            json.put("number", number);
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            // Only strings and an int are put here, and this catch exists because put declares the
            // checked JSONException.
            throw new IllegalStateException(e);
        }
    }

    public String getTt_user() {
        return tt_user;
    }

    public void setTt_user(String tt_user) {
        this.tt_user = tt_user;
    }

    public String getTo_user() {
        return to_user;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getGifturl() {
        return gifturl;
    }

    public void setGifturl(String gifturl) {
        this.gifturl = gifturl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTo_userids() {
        return to_userids;
    }

    public void setTo_userids(String to_userids) {
        this.to_userids = to_userids;
    }

    public String getTo_room_jsonString() {
        return to_room_jsonString;
    }

    public void setTo_room_jsonString(String to_room_jsonString) {
        this.to_room_jsonString = to_room_jsonString;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String getTo_user_heads() {
        return to_user_heads;
    }

    public void setTo_user_heads(String to_user_heads) {
        this.to_user_heads = to_user_heads;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Written as the "number" key by encode; a value set here is what receivers decode with
     * optInt.
     */
    public void setNumber(int number) {
        this.number = number;
    }
}

package com.quaberio.mengmi.view.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Chat room notice from the server, as the JSON {"extra": kind, "content": payload}: extra names
 * the notice (refreshWheat, onlineChange, changeRoom, giveGift, addBlack ...), content carries its
 * data, mostly JSON text (see RoomMessageRunnable).
 */
@MessageTag(value = "MM:ChatroomFollow", flag = MessageTag.ISCOUNTED)
public class ChatroomFollow extends MessageContent {
    private String extra;
    private String content;

    public ChatroomFollow(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            extra = json.optString("extra", null);
            content = json.optString("content", null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            json.put("extra", extra);
            json.put("content", content);
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getExtra() {
        return extra;
    }

    public String getContent() {
        return content;
    }
}

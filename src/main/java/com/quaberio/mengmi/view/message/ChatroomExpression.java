/*
 * RongIM message content for the tag MM:ChatroomExpression, carrying three strings: imgName,
 * game_result and tt_user. The byte constructor reads them from UTF-8 JSON, and encode writes the
 * same three keys back, so a message survives the round trip. The no-argument constructor and the
 * setters build a message to send.
 */
package com.quaberio.mengmi.view.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Chat room message of an expression or game played on a seat: the sender (tt_user, a BdUserInfo
 * as JSON), the expression's name and, for a game, its result image name.
 */
@MessageTag(value = "MM:ChatroomExpression", flag = MessageTag.ISCOUNTED)
public class ChatroomExpression extends MessageContent {
    private String imgName;
    private String game_result;
    private String tt_user;

    public ChatroomExpression() {
    }

    public ChatroomExpression(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // optString with a null fallback leaves a missing key as null rather than empty text.
            imgName = json.optString("imgName", null);
            game_result = json.optString("game_result", null);
            tt_user = json.optString("tt_user", null);
        } catch (JSONException e) {
            // Bytes that do not parse as a JSON object fail the whole decode with
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            // put with a null value leaves the key out, so a null field decodes as null again.
            json.put("imgName", imgName);
            json.put("game_result", game_result);
            json.put("tt_user", tt_user);
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getGame_result() {
        return game_result;
    }

    public void setGame_result(String game_result) {
        this.game_result = game_result;
    }

    public String getTt_user() {
        return tt_user;
    }

    public void setTt_user(String tt_user) {
        this.tt_user = tt_user;
    }
}

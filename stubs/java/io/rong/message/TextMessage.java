// Stands in for Rong IM's text message: the text and a free extra string.
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    private TextMessage(String content) {
        this.content = content;
    }

    /**
     * Malformed JSON throws IllegalArgumentException here, unlike Rong IM's TextMessage, which
     * logs the error and keeps the fields empty.
     */
    public TextMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content", null);
            extra = json.has("extra") ? json.getString("extra") : null;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Only content and extra are written, unlike Rong IM, which also writes the sender's user
     * info; ImServer.copy puts that back.
     */
    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            json.put("content", content);
            if (extra != null) {
                json.put("extra", extra);
            }
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

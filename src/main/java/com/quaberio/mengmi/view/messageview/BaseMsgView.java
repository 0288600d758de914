package com.quaberio.mengmi.view.messageview;

import android.content.Context;
import android.widget.RelativeLayout;

import io.rong.imlib.model.MessageContent;

/**
 * Base of the chat-room message rows: a subclass inflates its row into this view and fills it in
 * setContent.
 */
public abstract class BaseMsgView extends RelativeLayout {

    public BaseMsgView(Context context) {
        super(context);
    }

    public abstract void setContent(MessageContent messageContent, String s);
}

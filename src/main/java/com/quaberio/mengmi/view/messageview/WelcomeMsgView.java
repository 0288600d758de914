/*
 * Renders a chatroom welcome message row in the message list. The constructor inflates the layout
 * into this view and caches its three children, and setContent fills them only when the content is
 * a ChatroomWelcome.
 */
package com.quaberio.mengmi.view.messageview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.view.message.ChatroomWelcome;

import io.rong.imlib.model.MessageContent;

public class WelcomeMsgView extends BaseMsgView {
    private TextView username;
    private ImageView msgText;
    private ImageView level_iv;

    public WelcomeMsgView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.welcomemsgview, this);
        username = findViewById(R.id.username);
        msgText = findViewById(R.id.msg_text);
        level_iv = findViewById(R.id.level_iv);
    }

    @Override
    public void setContent(MessageContent messageContent, String s) {

        // Any other MessageContent type returns without touching the views, so a reused view keeps
        // whatever it showed before.
        if (messageContent instanceof ChatroomWelcome) {
            ChatroomWelcome optWelcomeMeMessage = (ChatroomWelcome) messageContent;
            // The name gets two trailing spaces appended. getUserInfo() is dereferenced without a
            // check, so the message must carry user info.
            username.setText(optWelcomeMeMessage.getUserInfo().getName()+"  ");
            level_iv.setVisibility(VISIBLE);
            if (optWelcomeMeMessage.getLevel()>=10){
                msgText.setVisibility(VISIBLE);
            }else{
                msgText.setVisibility(VISIBLE);
            }
            int level = optWelcomeMeMessage.getLevel();
            String levelText = level + "";

        }
    }

}

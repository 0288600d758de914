// Stands in for Rong IMKit's conversation list adapter: one row per conversation, the other side's name
// (from the user info provider) over the latest message.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Conversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setConversations(List<Conversation> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    /** The other side's name, or its id while nobody knows it. */
    public static String nameOf(String userId) {
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        return info != null && info.getName() != null ? info.getName() : userId;
    }

    /** A text message's text; any other content shows its type name. */
    public static String textOf(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        io.rong.imlib.MessageTag tag = content.getClass().getAnnotation(io.rong.imlib.MessageTag.class);
        return "[" + (tag != null ? tag.value() : content.getClass().getSimpleName()) + "]";
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Conversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each row shows only the name and the latest message; IMKit's rows also show an avatar, the
     * time and the unread count.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context != null ? context : parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        Conversation conversation = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(nameOf(conversation.getTargetId()));
        ((TextView) row.findViewById(android.R.id.text2)).setText(textOf(conversation.getLatestMessage()));
        return row;
    }
}

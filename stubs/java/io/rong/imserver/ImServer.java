// Stands in for the Rong IM server inside this process: issues tokens, keeps each user's conversations,
// routes messages to the connected clients and holds private messages for users who are not connected.
package io.rong.imserver;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public final class ImServer {

    /** A connected client, as the server sees it. */
    public interface Link {
        String userId();

        boolean inChatRoom(String roomId);

        /** Called with the server lock held: the client must only queue the message. */
        void deliver(Message message, int left);

        /** The same user connected elsewhere and this connection was dropped (called with the lock held). */
        default void kicked() {
        }
    }

    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, Link> online = new HashMap<>();
    private static final Map<String, List<Message>> pending = new HashMap<>();
    /** userId -> "type/targetId" -> that user's messages of the conversation (targetId = the other side). */
    private static final Map<String, Map<String, List<Message>>> history = new HashMap<>();

    private ImServer() {
    }

    /** Forgets every token, user, connection and message: a new service (the host starts one with each backend). */
    public static synchronized void reset() {
        tokens.clear();
        users.clear();
        online.clear();
        pending.clear();
        history.clear();
    }

    /** Issues a token for the user and remembers the user's name and portrait. */
    public static synchronized String getToken(String userId, String name, String portraitUri) {
        users.put(userId, new UserInfo(userId, name, portraitUri == null ? null : Uri.parse(portraitUri)));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The user a token was issued for, or null when the token is unknown. */
    public static synchronized String userIdForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Name and portrait given when the user's token was issued, or null. */
    public static synchronized UserInfo getUserInfo(String userId) {
        return users.get(userId);
    }

    /**
     * The client connected as link.userId(); it receives what was kept for it meanwhile. A client of the same
     * user that was connected before is dropped.
     */
    public static synchronized void online(Link link) {
        Link before = online.put(link.userId(), link);
        if (before != null && before != link) {
            before.kicked();
        }
        List<Message> kept = pending.remove(link.userId());
        if (kept != null) {
            for (int i = 0; i < kept.size(); i++) {
                link.deliver(kept.get(i), kept.size() - 1 - i);
            }
        }
    }

    public static synchronized void offline(Link link) {
        if (online.get(link.userId()) == link) {
            online.remove(link.userId());
        }
    }

    /**
     * Routes a message from message.getSenderUserId(): a chat room message goes to every other connected
     * member of the room; any other goes to the user named by getTargetId() (now, or when that user connects)
     * and is kept in both users' conversations.
     */
    public static synchronized void send(Message message) {
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        String sender = message.getSenderUserId();
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            for (Link link : new ArrayList<>(online.values())) {
                if (!link.userId().equals(sender) && link.inChatRoom(message.getTargetId())) {
                    link.deliver(copy(message, message.getTargetId()), 0);
                }
            }
            return;
        }
        int flag = flag(message.getContent());
        Message received = copy(message, sender);
        if ((flag & MessageTag.ISPERSISTED) != 0) {
            keep(sender, message.getConversationType(), message.getTargetId(), message);
            keep(message.getTargetId(), received.getConversationType(), sender, received);
        }
        Link link = online.get(message.getTargetId());
        if (link != null) {
            link.deliver(received, 0);
        } else if ((flag & MessageTag.STATUS) == 0) {
            List<Message> kept = pending.get(message.getTargetId());
            if (kept == null) {
                kept = new ArrayList<>();
                pending.put(message.getTargetId(), kept);
            }
            kept.add(received);
        }
    }

    /** The user's conversations of the given types, latest first. */
    public static synchronized List<Conversation> conversations(String userId, List<Conversation.ConversationType> types) {
        List<Conversation> list = new ArrayList<>();
        Map<String, List<Message>> all = history.get(userId);
        if (all != null) {
            for (List<Message> messages : all.values()) {
                Message last = messages.get(messages.size() - 1);
                Conversation.ConversationType type = messages.get(0).getConversationType();
                if (types.contains(type)) {
                    list.add(new Conversation(type, last.getTargetId(), last.getContent(), last.getSentTime()));
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    /** The messages of one of the user's conversations, oldest first. */
    public static synchronized List<Message> messages(String userId, Conversation.ConversationType type, String targetId) {
        Map<String, List<Message>> all = history.get(userId);
        List<Message> messages = all == null ? null : all.get(type.getName() + "/" + targetId);
        return messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }

    private static void keep(String userId, Conversation.ConversationType type, String targetId, Message message) {
        Map<String, List<Message>> all = history.get(userId);
        if (all == null) {
            all = new LinkedHashMap<>();
            history.put(userId, all);
        }
        String key = type.getName() + "/" + targetId;
        List<Message> messages = all.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            all.put(key, messages);
        }
        messages.add(message);
    }

    private static int flag(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISCOUNTED : tag.flag();
    }

    /**
     * The receiver's own message: the content goes through encode() and the content class's (byte[])
     * constructor, as over the wire; a class without that constructor is handed over as it is.
     */
    private static Message copy(Message message, String targetId) {
        MessageContent content = message.getContent();
        MessageContent decoded;
        try {
            decoded = content.getClass().getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            decoded = content;
        }
        UserInfo user = content.getUserInfo();
        if (decoded != content && decoded.getUserInfo() == null && user != null) {
            UserInfo sent = new UserInfo(user.getUserId(), user.getName(), user.getPortraitUri());
            sent.setExtra(user.getExtra());
            decoded.setUserInfo(sent);
        }
        Message copy = Message.obtain(targetId, message.getConversationType(), decoded);
        copy.setSenderUserId(message.getSenderUserId());
        copy.setSentTime(message.getSentTime());
        return copy;
    }
}

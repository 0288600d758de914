// Stands in for Rong IM's conversation: its type, the other side and its latest message.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE, CHATROOM, SYSTEM;

        /** The name used in "rong://" uris; valueOf(getName().toUpperCase()) gives the type back. */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final MessageContent latestMessage;
    private final long sentTime;

    public Conversation(ConversationType conversationType, String targetId, MessageContent latestMessage, long sentTime) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.sentTime = sentTime;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public long getSentTime() {
        return sentTime;
    }
}

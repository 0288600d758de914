// Stands in for Rong IM's client (connection, sending, chat rooms, receiving): one client per process, connected
// through the in-process io.rong.imserver.ImServer. Every callback and listener runs on the main thread.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imserver.ImServer;
import io.rong.message.TextMessage;

public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED, TOKEN_INCORRECT, NOT_IN_CHATROOM, UNREGISTERED_MESSAGE_TYPE, PARAMETER_ERROR
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The token is unknown to the server; by default reported as onError(TOKEN_INCORRECT). */
        public void onTokenIncorrect() {
            onError(ErrorCode.TOKEN_INCORRECT);
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages of this batch follow. */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient instance = new RongIMClient();
    private static final Map<Class<? extends MessageContent>, String> messageTypes = new HashMap<>();

    static {
        messageTypes.put(TextMessage.class, TextMessage.class.getAnnotation(MessageTag.class).value());
    }

    private String userId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ConnectionStatusListener statusListener;
    private OnReceiveMessageListener receiveListener;
    private final List<OnReceiveMessageListener> receiveListeners = new ArrayList<>();
    private final Set<String> chatRooms = new HashSet<>();

    private final ImServer.Link link = new ImServer.Link() {
        @Override
        public String userId() {
            return userId;
        }

        @Override
        public boolean inChatRoom(String roomId) {
            return chatRooms.contains(roomId);
        }

        @Override
        public void deliver(final Message message, final int left) {
            final String to = userId;
            post(new Runnable() {
                @Override
                public void run() {
                    if (to.equals(userId)) {
                        receive(message, left);
                    }
                }
            });
        }

        @Override
        public void kicked() {
            final String was = userId;
            post(new Runnable() {
                @Override
                public void run() {
                    if (was.equals(userId)) {
                        chatRooms.clear();
                        userId = null;
                        setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                    }
                }
            });
        }
    };

    public static RongIMClient getInstance() {
        return instance;
    }

    /** A fresh start of this process's client: disconnected, with no listeners. */
    public static void init(Context context) {
        instance.disconnect();
        instance.statusListener = null;
        instance.receiveListener = null;
        instance.receiveListeners.clear();
    }

    /** Resolves the user by token with the server; an unknown token gives TOKEN_INCORRECT. */
    public static void connect(String token, final ConnectCallback callback) {
        final String id = ImServer.userIdForToken(token);
        if (id == null) {
            instance.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTokenIncorrect();
                    }
                });
            }
            return;
        }
        if (!id.equals(instance.userId)) {
            instance.disconnect();
        }
        instance.userId = id;
        instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(id);
                }
            });
        }
        ImServer.online(instance.link);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        instance.statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        instance.receiveListener = listener;
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        instance.receiveListeners.add(listener);
    }

    /** Only registered content types can be sent (TextMessage is registered from the start). */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        // A content class without the tag throws IllegalArgumentException here, where the Rong
        // client throws its checked AnnotationNotFoundException.
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        messageTypes.put(type, tag.value());
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The connected user, or null. */
    public String getCurrentUserId() {
        return status == ConnectionStatusListener.ConnectionStatus.CONNECTED ? userId : null;
    }

    public void disconnect() {
        if (userId != null) {
            ImServer.offline(link);
            chatRooms.clear();
            userId = null;
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /**
     * This behaves the same as disconnect here, while in Rong disconnect keeps push notifications
     * coming and logout stops them.
     */
    public void logout() {
        disconnect();
    }

    /**
     * pushContent and pushData are ignored because this stub sends no push notifications; Rong
     * uses them for the notification shown to receivers who are offline.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = null;
        if (getCurrentUserId() == null) {
            error = ErrorCode.NOT_CONNECTED;
        } else if (message.getContent() == null || message.getTargetId() == null) {
            error = ErrorCode.PARAMETER_ERROR;
        } else if (!messageTypes.containsKey(message.getContent().getClass())) {
            error = ErrorCode.UNREGISTERED_MESSAGE_TYPE;
        } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                && !chatRooms.contains(message.getTargetId())) {
            error = ErrorCode.NOT_IN_CHATROOM;
        }
        if (error != null) {
            final ErrorCode code = error;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(message, code);
                    }
                }
            });
            return;
        }
        message.setSenderUserId(userId);
        message.setSentTime(System.currentTimeMillis());
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(message);
                }
            });
        }
        ImServer.send(message);
        // onSuccess is posted as soon as the in-process server has taken the message, whereas Rong
        // reports it only after the server acknowledges it.
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(message);
                }
            });
        }
    }

    /** defMessageCount: the stand-in keeps no room history, so a joiner gets only later messages. */
    public void joinChatRoom(String roomId, int defMessageCount, final OperationCallback callback) {
        if (getCurrentUserId() == null || roomId == null) {
            fail(callback, roomId == null ? ErrorCode.PARAMETER_ERROR : ErrorCode.NOT_CONNECTED);
            return;
        }
        chatRooms.add(roomId);
        succeed(callback);
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        if (!chatRooms.remove(roomId)) {
            fail(callback, ErrorCode.NOT_IN_CHATROOM);
            return;
        }
        succeed(callback);
    }

    /** This user's conversations of the given types, latest first. */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        String id = getCurrentUserId();
        return id == null ? new ArrayList<Conversation>() : ImServer.conversations(id, Arrays.asList(types));
    }

    /** The messages of one of this user's conversations, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        String id = getCurrentUserId();
        return id == null ? new ArrayList<Message>() : ImServer.messages(id, type, targetId);
    }

    private void receive(Message message, int left) {
        if (receiveListener != null) {
            receiveListener.onReceived(message, left);
        }
        for (OnReceiveMessageListener listener : new ArrayList<>(receiveListeners)) {
            listener.onReceived(message, left);
        }
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus status) {
        this.status = status;
        post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onChanged(status);
                }
            }
        });
    }

    private static void succeed(final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private static void fail(final OperationCallback callback, final ErrorCode code) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

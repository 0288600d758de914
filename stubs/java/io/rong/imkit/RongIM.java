// Stands in for Rong IMKit: the app-facing face of the IM client (io.rong.imlib.RongIMClient), with the user
// info providers and cache, the send listener and the conversation screens (ConversationListFragment,
// ConversationFragment in the activity that handles rong://<package>/conversation/<type>).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.imserver.ImServer;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    /** Given to IGroupMembersProvider; the stand-in has no group screens that ask for members. */
    public interface IGroupMemberCallback {
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface OnSendMessageListener {
        /** May change the message; null cancels the send. */
        Message onSend(Message message);

        /** errorCode is null when the message was sent. */
        boolean onSent(Message message, RongIMClient.ErrorCode errorCode);
    }

    private static final RongIM instance = new RongIM();

    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private GroupInfoProvider groupInfoProvider;
    private GroupUserInfoProvider groupUserInfoProvider;
    private IGroupMembersProvider groupMembersProvider;
    private OnSendMessageListener sendMessageListener;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Set<String> asked = new HashSet<>();
    private final List<Runnable> observers = new ArrayList<>();
    private String quietHoursStart;
    private int quietHoursSpan;

    private final RongIMClient.OnReceiveMessageListener kitListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            changed();
            return false;
        }
    };

    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient.init(context);
        instance.userInfoProvider = null;
        instance.groupInfoProvider = null;
        instance.groupUserInfoProvider = null;
        instance.groupMembersProvider = null;
        instance.sendMessageListener = null;
        instance.userInfoCache.clear();
        instance.asked.clear();
        instance.quietHoursStart = null;
        RongIMClient.addOnReceiveMessageListener(instance.kitListener);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** isCacheUserInfo: whether what the provider answers at once is kept. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        instance.userInfoProvider = provider;
        instance.cacheUserInfo = isCacheUserInfo;
        instance.asked.clear();
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        instance.groupInfoProvider = provider;
    }

    /**
     * The isCacheGroupUserInfo flag is ignored, and the provider is only stored. Nothing here asks
     * it for member info, unlike Rong IMKit, which does and caches the answers when the flag is
     * true.
     */
    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        instance.groupUserInfoProvider = provider;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /** Stores the user's info and redraws the conversation screens. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        asked.remove(userInfo.getUserId());
        changed();
    }

    /**
     * The cached info; otherwise the provider is asked (once until refreshed), and until it answers the
     * name the server was given at sign-in stands in. Null when nobody knows the user.
     */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info != null) {
            return info;
        }
        if (userInfoProvider != null && asked.add(userId)) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) {
                asked.remove(userId);
                if (cacheUserInfo) {
                    userInfoCache.put(userId, info);
                }
                return info;
            }
        }
        return ImServer.getUserInfo(userId);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
        changed();
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) {
                return;
            }
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                changed();
                if (sendMessageListener != null) {
                    sendMessageListener.onSent(message, null);
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (sendMessageListener != null) {
                    sendMessageListener.onSent(message, errorCode);
                }
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        });
    }

    public void joinChatRoom(String roomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().joinChatRoom(roomId, defMessageCount, callback);
    }

    public void quitChatRoom(String roomId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitChatRoom(roomId, callback);
    }

    /** Opens the app's conversation activity: rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** startTime "HH:MM:SS", spanMinutes 1..1439. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        if (startTime == null || !startTime.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d")
                || spanMinutes <= 0 || spanMinutes >= 1440) {
            post(callback, RongIMClient.ErrorCode.PARAMETER_ERROR);
            return;
        }
        quietHoursStart = startTime;
        quietHoursSpan = spanMinutes;
        post(callback, null);
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        quietHoursStart = null;
        quietHoursSpan = 0;
        post(callback, null);
    }

    /** The conversation screens of this stand-in redraw through these. */
    public void addConversationObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeConversationObserver(Runnable observer) {
        observers.remove(observer);
    }

    private void changed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Runnable observer : new ArrayList<>(observers)) {
                    observer.run();
                }
            }
        });
    }

    private static void post(final RongIMClient.OperationCallback callback, final RongIMClient.ErrorCode errorCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errorCode == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(errorCode);
                }
            }
        });
    }
}

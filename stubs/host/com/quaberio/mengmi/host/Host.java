package com.quaberio.mengmi.host;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quaberio.mengmi.common.api.URLs;
import com.quaberio.mengmi.server.BackendServer;
import com.quaberio.mengmi.view.message.ChatroomFollow;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imserver.ImServer;
import io.rong.message.TextMessage;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric, shared by the start and the tests: runs the backend stand-in and points
 * the app at it (URLs.HOST), hands its room notices to the IM stand-in as chat-room messages and its notices
 * to one user as private texts from "system", routes anew for each Application, and lets the main looper run
 * until the app is where it should be.
 */
public final class Host {
    private Host() {
    }

    /** Starts the backend stand-in on a free loopback port, with a fresh IM service, and points the app at it. */
    public static BackendServer startBackend() throws IOException {
        BackendServer server = new BackendServer();
        server.start();
        ImServer.reset();
        URLs.HOST = server.host();
        server.setRoomPush((roomId, extra, content) -> {
            JsonObject notice = new JsonObject();
            notice.addProperty("extra", extra);
            notice.addProperty("content", content);
            Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM,
                    new ChatroomFollow(notice.toString().getBytes(StandardCharsets.UTF_8)));
            message.setSenderUserId("system");
            ImServer.send(message);
        });
        server.setUserPush((userId, extra, content) -> {
            TextMessage text = TextMessage.obtain(content);
            text.setExtra(extra);
            Message message = Message.obtain(userId, Conversation.ConversationType.PRIVATE, text);
            message.setSenderUserId("system");
            ImServer.send(message);
        });
        return server;
    }

    /** ARouter keeps its tables and context in statics: set it up again on this test's Application. */
    public static void initRouter(Application app) {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(app);
    }

    /**
     * ButterKnife lets one click through per main-looper turn: a static flag, set again by a task it posts.
     * A test that ends before that task runs would leave clicks off for the next test: set it again.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, for work that has no end to wait for. */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

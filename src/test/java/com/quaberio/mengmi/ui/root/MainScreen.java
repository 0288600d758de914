package com.quaberio.mengmi.ui.root;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaberio.mengmi.AppTest;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;


import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tests of the main screen: opens /main/main as a sign-in leaves it. */
abstract class MainScreen extends AppTest {


    /** Signs in and opens the main screen; returns once the drawer shows the user (user/selfInfo). */
    RootMainActivity openMain(String userId) {
        signIn(userId);
        RootMainActivity main = Robolectric.buildActivity(RootMainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.tv_name);
        Host.idleUntil(() -> name.getText().length() > 0, 5_000);
        return main;
    }

    /** A call another user's phone makes to the backend. */
    JsonObject call(String userId, String path, JsonObject body) {
        body.addProperty("token", server.store().issueToken(userId));
        Request request = new Request.Builder().url("http://" + server.host() + "/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    AppRootFragment root(RootMainActivity main) {
        return (AppRootFragment) main.getSupportFragmentManager().findFragmentByTag(AppRootFragment.class.getName());
    }

    /** The params of the chat room the app opened next (/Mmiyo/chatroomactivity). */
    JsonObject nextRoomParams() {
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5_000);
        assertEquals("com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity", next[0].getComponent().getClassName());
        return JsonParser.parseString(next[0].getStringExtra("params")).getAsJsonObject();
    }
}

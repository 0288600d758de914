package com.quaberio.mengmi;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.common.ResultCallback;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.im.IMManager;
import com.quaberio.mengmi.server.BackendServer;
import com.quaberio.mengmi.ui.root.FragmentActivity;
import com.system.mylibrary.BaseConfig;
import com.system.mylibrary.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imserver.ImServer;

import static org.robolectric.Shadows.shadowOf;

/** Each test runs the app (MainApp) against a fresh backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected BackendServer server;
    protected Application app;
    private final List<Activity> activities = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        server = Host.startBackend();
        Host.initRouter(app);
        Host.enableClicks();
    }

    /**
     * Closes the test's windows, so that a reply still on its way when the test ends draws nothing after it
     * (Robolectric would run that frame while it sets up the next test, with no Application yet).
     */
    @After
    public void stopHost() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        for (Activity activity : activities) {
            if (activity.getWindow().getDecorView().isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
            }
        }
        server.stop();
    }

    /** Signs in as a seed user, as Login_Activity leaves things after login/third: token, IM, auto-login. */
    protected void signIn(String userId) {
        BaseConfig.setToken(app, server.store().issueToken(userId));
        JsonObject user = server.store().user(userId);
        String imToken = ImServer.getToken(userId, user.get("nick_name").getAsString(), user.get("header_img").getAsString());
        SPUtils.put(app, "r_token", imToken);
        AppConfig.INSTANCE.setAutoLogin(app, true);
        boolean[] connected = {false};
        IMManager.Companion.getInstance().connectIM(imToken, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String id) {
                connected[0] = true;
            }

            @Override
            public void onFail(int code) {
                throw new AssertionError("IM refused " + userId);
            }
        });
        Host.idleUntil(() -> connected[0], 5_000);
    }

    /** Opens a routed screen in the app's fragment host (/main/fragment), as the app does, and returns it. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T openFragment(String route, String data) {
        JsonObject params = new JsonObject();
        params.addProperty("fragment", route);
        params.addProperty("data", data);
        Intent intent = new Intent(app, FragmentActivity.class).putExtra("params", params.toString());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        Host.idleFor(300);
        return (T) host.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    /** Waits until a toast with this text has been shown (other toasts may come after it). */
    protected static void waitToast(String text) {
        Host.idleUntil(() -> ShadowToast.showedToast(text), 10_000);
    }

    /** Waits for the next activity the app starts and creates it. */
    protected Activity nextActivity() {
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10_000);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return Robolectric.buildActivity(cls, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A gift sent earlier, as the backend keeps it (gift_records): num gifts of this price. */
    protected void giftRecord(int id, int giftId, String from, String to, int roomId, int num, int price, long time) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("gift_id", giftId);
        g.addProperty("user_id", from);
        g.addProperty("to_user", to);
        g.addProperty("room_id", roomId);
        g.addProperty("num", num);
        g.addProperty("price", price);
        g.addProperty("total", num * price);
        g.addProperty("create_time", time);
        server.store().table("gift_records").add(g);
    }

    /** A follow made earlier, as the backend keeps it (follows). */
    protected void follows(String from, String to) {
        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", from);
        follow.addProperty("to_user", to);
        follow.addProperty("remark", "");
        follow.addProperty("create_time", System.currentTimeMillis() / 1000);
        server.store().table("follows").add(follow);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Fragment f, int id) {
        return (T) f.requireView().findViewById(id);
    }

    protected static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    /** Waits until the TextView with this id shows the text. */
    protected static void waitText(Fragment f, int id, String expected) {
        Host.idleUntil(() -> expected.equals(text(f, id)), 10_000);
    }

    /** The first view of this class in the tree under root (depth first), or null. */
    protected static <T extends View> T find(View root, Class<T> cls) {
        return find(root, cls, null);
    }

    /** The first view of this class under root that shows this text (any text when null), or null. */
    protected static <T extends View> T find(View root, Class<T> cls, String text) {
        if (cls.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drags a refresh layout's content as a finger does: down (dy > 0) refreshes, up (dy < 0) loads more; a list in it is scrolled to that end first. */
    protected static void pull(View refresh, float dy) {
        View content = ((ViewGroup) refresh).getChildAt(0);
        if (content instanceof RecyclerView && ((RecyclerView) content).getAdapter() != null) {
            RecyclerView rv = (RecyclerView) content;
            rv.scrollToPosition(dy < 0 ? rv.getAdapter().getItemCount() - 1 : 0);
            Host.idleFor(100);
        }
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 100 : 700;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, y + dy, 0));
        Host.idleFor(100);
    }

    /** Waits until the list has a row at index, lays the list out (scrolled to it) and returns the row's view. */
    protected static View row(RecyclerView rv, int index) {
        Host.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > index, 10_000);
        if (rv.findViewHolderForAdapterPosition(index) == null) {
            rv.scrollToPosition(index);
        }
        Host.idleUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            return rv.findViewHolderForAdapterPosition(index) != null;
        }, 5_000);
        return rv.findViewHolderForAdapterPosition(index).itemView;
    }
}

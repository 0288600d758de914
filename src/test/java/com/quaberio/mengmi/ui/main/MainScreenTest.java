package com.quaberio.mengmi.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaberio.mengmi.AppTest;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.root.RootMainActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the screens of the main screen (RootMainActivity, its tabs and the pages they start). */
public abstract class MainScreenTest extends AppTest {
    protected RootMainActivity main;

    /** Signs in and opens the main screen as the app does after login; returns its home tab once the rooms show. */
    protected Home_Fragment startMain(String userId) {
        signIn(userId);
        main = Robolectric.buildActivity(RootMainActivity.class).setup().get();
        Host.idleUntil(() -> find(main.getSupportFragmentManager(), Home_Child_Fragment.class) != null
                && find(main.getSupportFragmentManager(), Home_Child_Fragment.class).adapter.getData().size() > 0, 10_000);
        // the hot page builds its category tabs when roomCate answers, which may come after the rooms
        Host.idleUntil(() -> {
            HomeHotFragment hot = find(main.getSupportFragmentManager(), HomeHotFragment.class);
            return hot != null && hot.getView() != null
                    && ((ViewPager) hot.requireView().findViewById(R.id.first_vp)).getAdapter() != null;
        }, 10_000);
        return find(main.getSupportFragmentManager(), Home_Fragment.class);
    }

    /** Opens the moments tab as user 10001 once its posts and the viewer's own profile (a row's avatar tap reads it) came. */
    protected Circle_Fragment openCircle() {
        startMain("10001");
        Circle_Fragment circle = tab(3, Circle_Fragment.class);
        Host.idleUntil(() -> circle.adapter.getData().size() == 3, 5_000);
        Host.idleUntil(() -> {
            try {
                Field viewer = Circle_Fragment.class.getDeclaredField("userInfoMain");
                viewer.setAccessible(true);
                return viewer.get(circle) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }, 5_000);
        return circle;
    }

    /** Taps a tab of the bottom bar of the main screen (0 home, 1 discover, 2 messages, 3 moments) and returns its page. */
    protected <T extends Fragment> T tab(int index, Class<T> page) {
        ViewGroup tabs = main.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(index).performClick();
        return shown(page);
    }

    /** The newest fragment of that class in the manager or in any fragment below it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        T found = null;
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                found = (T) f;
            }
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) {
                found = inner;
            }
        }
        return found;
    }

    /** Waits until a fragment of that class shows in the main screen. */
    protected <T extends Fragment> T shown(Class<T> cls) {
        Host.idleUntil(() -> {
            T f = find(main.getSupportFragmentManager(), cls);
            return f != null && f.isVisible();
        }, 10_000);
        return find(main.getSupportFragmentManager(), cls);
    }

    protected static void click(Fragment f, int id) {
        View v = f.requireView().findViewById(id);
        v.performClick();
        Host.idleFor(200);
        frame(v);
    }

    /** Taps the row of a list (or the child view of that row when childId is not 0). */
    protected static void tapRow(RecyclerView list, int position, int childId) {
        list.scrollToPosition(position);
        frame(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        Host.idleFor(200);
        frame(list);
    }

    /** The texts of the tabs of a SlidingTabLayout. */
    protected static List<String> tabs(SlidingTabLayout tabLayout) {
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** One frame of the main screen: 16 ms pass and the window draws (animations and settling views move on). */
    protected void frame() {
        frame(main.getWindow().getDecorView());
    }

    /** One frame of the window that holds the view. */
    protected static void frame(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        View decor = view.getRootView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }


    /** Waits for the next activity start and returns its "params" extra as JSON. */
    protected JsonObject startedParams(Class<?> activity) {
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10_000);
        if (!next[0].getComponent().getClassName().equals(activity.getName())) {
            throw new AssertionError("started " + next[0].getComponent());
        }
        return JsonParser.parseString(next[0].getStringExtra("params")).getAsJsonObject();
    }
}

package com.quaberio.mengmi.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.quaberio.mengmi.AppTest;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.root.AppRootFragment;
import com.quaberio.mengmi.ui.root.RootMainActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the screens of discover and messages: the page a screen started, rows, texts, toasts. */
public abstract class ScreenTest extends AppTest {

    /** Waits until a page of this class is shown (view made) among the fragments of fm, and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(FragmentManager fm, Class<T> cls) {
        Fragment[] found = new Fragment[1];
        Host.idleUntil(() -> {
            for (Fragment f : fm.getFragments()) {
                if (cls.isInstance(f) && f.isResumed() && !f.isHidden() && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        }, 10_000);
        return (T) found[0];
    }

    /** Opens the main screen (signed in first) and shows the tab at index (0 home, 1 discover, 2 messages, 3 moments). */
    protected static <T extends Fragment> T mainTab(int index, Class<T> cls) {
        RootMainActivity main = Robolectric.buildActivity(RootMainActivity.class).setup().get();
        AppRootFragment root = shown(main.getSupportFragmentManager(), AppRootFragment.class);
        ((BottomNavigationBar) root.requireView().findViewById(R.id.bottom)).selectTab(index);
        return shown(root.getChildFragmentManager(), cls);
    }

    /** The page started over this one (in the same fragment manager). */
    protected static <T extends Fragment> T started(Fragment from, Class<T> cls) {
        return shown(from.getParentFragmentManager(), cls);
    }

    /** Waits until the app starts an activity of this class and returns the intent (other starts are passed over). */
    protected Intent startedActivity(Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        }, 10_000);
        return next[0];
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}

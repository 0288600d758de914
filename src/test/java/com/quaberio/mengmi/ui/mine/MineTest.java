package com.quaberio.mengmi.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.AppTest;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.root.AppRootFragment;
import com.quaberio.mengmi.ui.root.RootMainActivity;
import com.quaberio.mengmi.utils.UploadManagerUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the "mine" screen tests: the screen on top, rows of lists, texts and toasts. */
public abstract class MineTest extends AppTest {

    /** Starts the main screen (RootMainActivity with AppRootFragment) of the signed-in user, as after login. */
    protected AppRootFragment main() {
        RootMainActivity activity = Robolectric.buildActivity(RootMainActivity.class,
                new Intent(app, RootMainActivity.class)).setup().get();
        AppRootFragment[] root = new AppRootFragment[1];
        Host.idleUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof AppRootFragment && f.getView() != null) {
                    root[0] = (AppRootFragment) f;
                }
            }
            return root[0] != null && UploadManagerUtils.getInstance().getQnTokenBean() != null
                    && UploadManagerUtils.getInstance().getQnTokenBean().getDomain().contains(server.host());
        }, 10_000);
        Host.idleFor(300);
        return root[0];
    }

    /** Taps an entry of the main screen's "mine" drawer and returns the screen it opens. */
    protected <T extends Fragment> T fromMine(int id, Class<T> cls) {
        AppRootFragment root = main();
        click(root, id);
        return shown(root, cls);
    }

    /** The content of the popup window shown last. */
    protected View popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        if (p == null || !p.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        return p.getContentView();
    }

    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog shown");
        }
        return d;
    }

    /** Waits until a fragment of this class is the shown top of the app's fragment host, and returns it. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T shown(Fragment from, Class<T> cls) {
        FragmentManager fm = from.getParentFragmentManager();
        Object[] found = new Object[1];
        Host.idleUntil(() -> {
            List<Fragment> all = fm.getFragments();
            Fragment top = all.isEmpty() ? null : all.get(all.size() - 1);
            if (top != null && top.getClass() == cls && top.isResumed() && !top.isHidden() && top.getView() != null) {
                found[0] = top;
                return true;
            }
            return false;
        }, 10_000);
        Host.idleFor(100);
        return (T) found[0];
    }

    protected static void click(Fragment f, int id) {
        view(f, id).performClick();
        Host.idleFor(100);
    }

    /** Waits until the list holds at least n rows and returns it laid out. */
    protected static RecyclerView rows(Fragment f, int id, int n) {
        RecyclerView rv = (RecyclerView) view(f, id);
        Host.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n, 10_000);
        layout(rv);
        return rv;
    }

    /** Lays the list out so that its rows exist as views. */
    protected static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    }

    /** The view of row i of the list (child id, or the row itself when id is 0). */
    protected static View row(RecyclerView rv, int i, int id) {
        View row = row(rv, i);
        return id == 0 ? row : row.findViewById(id);
    }

    protected static void clickRow(RecyclerView rv, int i, int id) {
        row(rv, i, id).performClick();
        Host.idleFor(100);
    }


    protected static Activity activityOf(Fragment f) {
        return f.requireActivity();
    }

    /** Types into the input dialog shown last and taps its button with this label. */
    protected static void answerDialog(String input, String button) {
        View root = dialog().getWindow().getDecorView();
        find(root, EditText.class).setText(input);
        find(root, TextView.class, button).performClick();
        Host.idleFor(100);
    }

    /** The newest intent the app started for this activity class (others started before it are skipped). */
    protected Intent started(Class<? extends Activity> cls) {
        Intent found = null;
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found = i;
            }
        }
        if (found == null) {
            throw new AssertionError("not started: " + cls.getName());
        }
        return found;
    }
}

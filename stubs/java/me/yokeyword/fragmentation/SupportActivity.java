package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Stands in for Fragmentation's SupportActivity (me.yokeyword.fragmentation), written from this
 * app's calls. The activity's fragments form a back stack: loadRootFragment puts the first one in
 * a container, SupportFragment.start adds the next ones over it, pop removes the top one.
 * Back: the visible (innermost) fragment's onBackPressedSupport first, then its parents'; a page
 * started inside a parent fragment is popped; otherwise the activity's onBackPressedSupport.
 */
public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        String tag = fragment.getClass().getName();
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Removes the top fragment of the activity's back stack. */
    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        Fragment active = activeFragment(getSupportFragmentManager());
        while (active != null) {
            if (((SupportFragment) active).onBackPressedSupport()) {
                return;
            }
            Fragment parent = active.getParentFragment();
            if (parent != null && active.getParentFragmentManager().getBackStackEntryCount() > 0) {
                active.getParentFragmentManager().popBackStack();
                return;
            }
            active = parent;
        }
        onBackPressedSupport();
    }

    /** More than the root fragment on the back stack: pop; otherwise the activity closes. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }

    /** The innermost SupportFragment the user sees (the newest shown one at each level). */
    static Fragment activeFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getUserVisibleHint() && fragment.getView() != null) {
                Fragment child = activeFragment(fragment.getChildFragmentManager());
                return child != null ? child : fragment;
            }
        }
        return null;
    }
}

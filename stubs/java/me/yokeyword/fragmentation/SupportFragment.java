package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Stands in for Fragmentation's SupportFragment (me.yokeyword.fragmentation), written from this
 * app's calls.
 * - start(f): adds f in this fragment's container, in the fragment manager this fragment lives
 *   in, hides this one, and puts the step on that manager's back stack.
 * - pop(): undoes the top step of that back stack (the one below is shown again). Popping the
 *   only fragment of an activity closes the activity.
 * - onSupportVisible(): each time the fragment becomes visible to the user: on resume, when it is
 *   shown again (pop, show of a tab), when its page of a pager becomes the current one, and when
 *   its parent fragment becomes visible.
 * - onEnterAnimationEnd(): once, right after the fragment's view and activity are created.
 * - onBackPressedSupport(): return true to consume back (see SupportActivity.onBackPressed).
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;
    private boolean supportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isAdded()) {
                onEnterAnimationEnd(savedInstanceState);
            }
        });
    }

    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public void start(ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        String tag = fragment.getClass().getName();
        getParentFragmentManager().beginTransaction()
                .add(getId(), fragment, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void pop() {
        FragmentManager fm = getParentFragmentManager();
        if (getParentFragment() == null && fm.getBackStackEntryCount() <= 1) {
            requireActivity().finish();
        } else {
            fm.popBackStack();
        }
    }

    /** The newest fragment of that class in the fragment manager this fragment lives in, or null. */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        List<Fragment> fragments = getParentFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getClass() == fragmentClass) {
                return (T) fragments.get(i);
            }
        }
        return null;
    }

    public void hideSoftInput() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint() && parentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden && getUserVisibleHint() && parentVisible());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchSupportVisible(isVisibleToUser && !isHidden() && parentVisible());
        }
    }

    private boolean parentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        return parent instanceof SupportFragment ? ((SupportFragment) parent).supportVisible : !parent.isHidden();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isResumed() && !child.isHidden() && child.getUserVisibleHint()) {
                ((SupportFragment) child).dispatchSupportVisible(visible);
            }
        }
    }
}

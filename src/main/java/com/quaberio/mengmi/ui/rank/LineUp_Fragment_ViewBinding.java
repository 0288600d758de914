/*
 * ButterKnife binding for LineUp_Fragment: the constructor looks up the four title-bar views under
 * the given root, assigns them to the activity's fields and routes the left icon's clicks to
 * onViewClicked. unbind clears those fields and removes the listener. The binding must be created
 * after the layout is set, and unbind may run only once.
 */
package com.quaberio.mengmi.ui.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

public class LineUp_Fragment_ViewBinding implements Unbinder {
    private LineUp_Fragment target;
    private View view7f090062;

    public LineUp_Fragment_ViewBinding(LineUp_Fragment target) {
        // For an activity the root is its window's decor view, so the views are found anywhere in
        // its content.
        this(target, target.getWindow().getDecorView());
    }

    public LineUp_Fragment_ViewBinding(final LineUp_Fragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, naming the field and method in the message.
        view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "field 'activityTitleIncludeLeftIv' and method 'onViewClicked'");
        target.activityTitleIncludeLeftIv = Utils.castView(view, R.id.activity_title_include_left_iv, "field 'activityTitleIncludeLeftIv'", ImageView.class);
        view7f090062 = view;
        // The debouncing listener drops rapid repeat taps before forwarding the click to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.activityTitleIncludeCenterTv = Utils.findRequiredViewAsType(source, R.id.activity_title_include_center_tv, "field 'activityTitleIncludeCenterTv'", TextView.class);
        target.activityTitleIncludeRightTv = Utils.findRequiredViewAsType(source, R.id.activity_title_include_right_tv, "field 'activityTitleIncludeRightTv'", TextView.class);
        target.activityTitleIncludeRightIv = Utils.findRequiredViewAsType(source, R.id.activity_title_include_right_iv, "field 'activityTitleIncludeRightIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        LineUp_Fragment target = this.target;
        // A second unbind throws here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityTitleIncludeLeftIv = null;
        target.activityTitleIncludeCenterTv = null;
        target.activityTitleIncludeRightTv = null;
        target.activityTitleIncludeRightIv = null;

        // The stored view reference is kept only so its click listener can be removed here.
        view7f090062.setOnClickListener(null);
        view7f090062 = null;
    }
}

/*
 * Wires Family_Manage_Activity to its layout. The constructor finds each required view under the
 * source root, casts it to the field's type and stores it in the activity. It also hooks the two
 * title-bar images to onViewClicked through debouncing listeners. unbind reverses this by nulling
 * every field and removing both listeners, and it can run only once per binding.
 */
package com.quaberio.mengmi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

public class Family_Manage_Activity_ViewBinding implements Unbinder {
  private Family_Manage_Activity target;

  /**
   * Keeps the left image so unbind can remove its listener after the activity's own field is
   * cleared.
   */
  private View view2131296354;

  /**
   * Keeps the right image for the same reason as the left one.
   */
  private View view2131296356;

  public Family_Manage_Activity_ViewBinding(Family_Manage_Activity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set,
    // because findRequiredView throws when an id is not found.
    this(target, target.getWindow().getDecorView());
  }

  public Family_Manage_Activity_ViewBinding(final Family_Manage_Activity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the id is absent or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "field 'activityTitleIncludeLeftIv' and method 'onViewClicked'");
    target.activityTitleIncludeLeftIv = Utils.castView(view, R.id.activity_title_include_left_iv, "field 'activityTitleIncludeLeftIv'", ImageView.class);
    view2131296354 = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession before forwarding
    // to onViewClicked, which then switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityTitleIncludeCenterTv = Utils.findRequiredViewAsType(source, R.id.activity_title_include_center_tv, "field 'activityTitleIncludeCenterTv'", TextView.class);
    target.activityTitleIncludeRightTv = Utils.findRequiredViewAsType(source, R.id.activity_title_include_right_tv, "field 'activityTitleIncludeRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_title_include_right_iv, "field 'activityTitleIncludeRightIv' and method 'onViewClicked'");
    target.activityTitleIncludeRightIv = Utils.castView(view, R.id.activity_title_include_right_iv, "field 'activityTitleIncludeRightIv'", ImageView.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleHeadLayout = Utils.findRequiredViewAsType(source, R.id.title_head_layout, "field 'titleHeadLayout'", LinearLayout.class);
    target.manageRv = Utils.findRequiredViewAsType(source, R.id.manage_rv, "field 'manageRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Family_Manage_Activity target = this.target;
    // target is nulled on the first call, so a second call ends here with an exception instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitleIncludeLeftIv = null;
    target.activityTitleIncludeCenterTv = null;
    target.activityTitleIncludeRightTv = null;
    target.activityTitleIncludeRightIv = null;
    target.titleHeadLayout = null;
    target.manageRv = null;

    // Removing the listeners matters because each anonymous listener captures the activity through
    // the final target parameter.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
  }
}

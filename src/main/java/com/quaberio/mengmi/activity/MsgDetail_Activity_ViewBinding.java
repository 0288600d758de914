/*
 * Binds MsgDetail_Activity's title-bar views and attaches a debouncing click listener to the left
 * image. All five lookups are required, so a layout missing any of these ids makes the constructor
 * throw. unbind nulls the fields and removes the listener, and throws if called again.
 */
package com.quaberio.mengmi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

public class MsgDetail_Activity_ViewBinding implements Unbinder {
  private MsgDetail_Activity target;

  /**
   * Kept so unbind can remove the left image's listener after the activity's own field is cleared.
   */
  private View view2131296354;

  public MsgDetail_Activity_ViewBinding(MsgDetail_Activity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // is called.
    this(target, target.getWindow().getDecorView());
  }

  public MsgDetail_Activity_ViewBinding(final MsgDetail_Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "field 'activityTitleIncludeLeftIv' and method 'onViewClicked'");
    target.activityTitleIncludeLeftIv = Utils.castView(view, R.id.activity_title_include_left_iv, "field 'activityTitleIncludeLeftIv'", ImageView.class);
    view2131296354 = view;
    // The listener forwards to onViewClicked and holds the activity through the captured final
    // target until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityTitleIncludeCenterTv = Utils.findRequiredViewAsType(source, R.id.activity_title_include_center_tv, "field 'activityTitleIncludeCenterTv'", TextView.class);
    target.activityTitleIncludeRightTv = Utils.findRequiredViewAsType(source, R.id.activity_title_include_right_tv, "field 'activityTitleIncludeRightTv'", TextView.class);
    target.activityTitleIncludeRightIv = Utils.findRequiredViewAsType(source, R.id.activity_title_include_right_iv, "field 'activityTitleIncludeRightIv'", ImageView.class);
    // This screen binds no list, only the shared title-bar views.
    target.titleHeadLayout = Utils.findRequiredViewAsType(source, R.id.title_head_layout, "field 'titleHeadLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MsgDetail_Activity target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitleIncludeLeftIv = null;
    target.activityTitleIncludeCenterTv = null;
    target.activityTitleIncludeRightTv = null;
    target.activityTitleIncludeRightIv = null;
    target.titleHeadLayout = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous class.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}

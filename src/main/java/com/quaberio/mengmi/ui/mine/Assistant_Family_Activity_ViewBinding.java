/*
 * Looks up activity_title_include_left_tv, activity_title_include_right_tv and assist_set_layout
 * under source and attaches debouncing listeners that pass the clicked View to
 * Assistant_Family_Activity.onViewClicked. The fields keep each view only so unbind can detach its
 * listener. unbind nulls target first and throws if called again.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Assistant_Family_Activity: wires its 3 clickable views to onViewClicked.
 */
public final class Assistant_Family_Activity_ViewBinding implements Unbinder {
  private Assistant_Family_Activity target;

  private View view7f09056a;

  private View view7f090560;

  private View view7f09056b;

  /**
   * Touches views, so it belongs on the UI thread; a missing id throws IllegalStateException after
   * the earlier views are already wired.
   */
  public Assistant_Family_Activity_ViewBinding(final Assistant_Family_Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_tv, "method 'onViewClicked'");
    view7f09056a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor parameter, so this keeps firing until unbind removes the
        // listener, whatever the field holds.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_title_include_right_tv, "method 'onViewClicked'");
    view7f090560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assist_set_layout, "method 'onViewClicked'");
    view7f09056b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f09056a.setOnClickListener(null);
    view7f09056a = null;
    view7f090560.setOnClickListener(null);
    view7f090560 = null;
    view7f09056b.setOnClickListener(null);
    view7f09056b = null;
  }
}

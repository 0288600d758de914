/*
 * Attaches debouncing click listeners to two title-bar views, activity_title_include_leftback_iv
 * and activity_title_include_leftback_ll, each calling target.onViewClicked with the tapped view.
 * unbind removes both listeners and clears all references, once.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for SetManamge_Activity: wires its 2 clickable views to onViewClicked.
 */
public final class SetManamge_Activity_ViewBinding implements Unbinder {
  private SetManamge_Activity target;

  private View view7f090595;

  private View view7f09073f;

  public SetManamge_Activity_ViewBinding(final SetManamge_Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_title_include_leftback_iv, "method 'onViewClicked'");
    view7f090595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If this second lookup fails, the first view keeps its listener, because the constructor
    // throws before it returns.
    view = Utils.findRequiredView(source, R.id.activity_title_include_leftback_ll, "method 'onViewClicked'");
    view7f09073f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is nulled, because after nulling the view can no
    // longer be reached.
    view7f090595.setOnClickListener(null);
    view7f090595 = null;
    view7f09073f.setOnClickListener(null);
    view7f09073f = null;
  }
}

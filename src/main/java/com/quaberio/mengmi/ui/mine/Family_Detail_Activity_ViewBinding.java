/*
 * Attaches one debouncing click listener to each of three views, the title bar's left and right
 * icons among them, and each listener passes the clicked view to target.onViewClicked. The view
 * fields keep those views so unbind can remove the listeners. unbind then nulls every reference
 * and refuses a second call.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Family_Detail_Activity: wires its 3 clickable views to onViewClicked.
 */
public final class Family_Detail_Activity_ViewBinding implements Unbinder {
  private Family_Detail_Activity target;

  private View view7f090062;

  private View view7f0905cf;

  private View view7f090561;

  public Family_Detail_Activity_ViewBinding(final Family_Detail_Activity target, View source) {
    // The listeners capture the constructor parameter, not this field. Clearing the field alone
    // would not stop clicks, so unbind also removes the listeners.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "method 'onViewClicked'");
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liushui_tv, "method 'onViewClicked'");
    view7f0905cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_title_include_right_iv, "method 'onViewClicked'");
    view7f090561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f0905cf.setOnClickListener(null);
    view7f0905cf = null;
    view7f090561.setOnClickListener(null);
    view7f090561 = null;
  }
}

/*
 * Gives each of three views, a back view, the send_tv text view and tv_yzm, a debouncing click
 * listener that calls target.onViewClicked with the view. unbind undoes all three and may run only
 * once.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Send_Activity: wires its 3 clickable views to onViewClicked.
 */
public final class Send_Activity_ViewBinding implements Unbinder {
  private Send_Activity target;

  private View view7f090564;

  private View view7f090729;

  private View view7f090548;

  public Send_Activity_ViewBinding(final Send_Activity target, View source) {
    this.target = target;

    View view;
    // Views are looked up in the order back, send_tv, tv_yzm. A missing one throws, and the views
    // after it are never bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_tv, "method 'onViewClicked'");
    view7f090729 = view;
    // Because Butter Knife's debounce flag is shared, tapping send_tv and then tv_yzm in the same
    // frame calls onViewClicked only for send_tv.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yzm, "method 'onViewClicked'");
    view7f090548 = view;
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

    // The listeners capture the target separately from the target field, so removing them is what
    // ends the calls.
    view7f090564.setOnClickListener(null);
    view7f090564 = null;
    view7f090729.setOnClickListener(null);
    view7f090729 = null;
    view7f090548.setOnClickListener(null);
    view7f090548 = null;
  }
}

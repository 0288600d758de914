/*
 * Binds the title bar's back icon to target.onViewClicked through a debouncing listener, and
 * unbind removes it, once only.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Send_Id_Activity: wires its one clickable view to onViewClicked.
 */
public final class Send_Id_Activity_ViewBinding implements Unbinder {
  private Send_Id_Activity target;

  private View view7f090732;

  public Send_Id_Activity_ViewBinding(final Send_Id_Activity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, whose message quotes the method description, if source does
    // not contain this view.
    view = Utils.findRequiredView(source, R.id.activity_title_back_and_right2_back_iv, "method 'onViewClicked'");
    view7f090732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // If the listener were not removed, a later tap would still reach the activity captured at
    // construction.
    view7f090732.setOnClickListener(null);
    view7f090732 = null;
  }
}

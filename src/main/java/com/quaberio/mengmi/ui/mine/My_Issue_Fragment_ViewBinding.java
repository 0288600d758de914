/*
 * Wires a back row and an add icon so that tapping either calls target.onViewClicked with the
 * tapped view. Both go through Butter Knife's debouncing listener, so a quick double tap gives one
 * call. unbind clears target, the listeners and the fields.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for My_Issue_Fragment: wires its 2 clickable views to onViewClicked.
 */
public final class My_Issue_Fragment_ViewBinding implements Unbinder {
  private My_Issue_Fragment target;

  private View view7f090669;

  private View view7f090596;

  public My_Issue_Fragment_ViewBinding(final My_Issue_Fragment target, View source) {
    this.target = target;

    View view;
    // If the second lookup fails, the first view already has its listener when the constructor
    // throws, and no binding object is returned to undo it.
    view = Utils.findRequiredView(source, R.id.back_rr, "method 'onViewClicked'");
    view7f090669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onViewClicked'");
    view7f090596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090669.setOnClickListener(null);
    view7f090669 = null;
    view7f090596.setOnClickListener(null);
    view7f090596 = null;
  }
}

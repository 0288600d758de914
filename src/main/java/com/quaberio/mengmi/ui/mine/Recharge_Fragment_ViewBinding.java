/*
 * Attaches a debouncing click listener to the leftBack view that passes it to
 * target.onViewClicked, and unbind detaches it.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Recharge_Fragment: wires its one clickable view to onViewClicked.
 */
public final class Recharge_Fragment_ViewBinding implements Unbinder {
  private Recharge_Fragment target;

  private View view7f0906ce;

  public Recharge_Fragment_ViewBinding(final Recharge_Fragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the quoted method in its message, when leftBack is not
    // under source.
    view = Utils.findRequiredView(source, R.id.leftBack, "method 'onViewClicked'");
    view7f0906ce = view;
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

    // Clearing the listener stops clicks from reaching the target that the listener captured.
    view7f0906ce.setOnClickListener(null);
    view7f0906ce = null;
  }
}

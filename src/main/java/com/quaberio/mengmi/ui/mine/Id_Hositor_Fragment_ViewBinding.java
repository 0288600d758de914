/*
 * Connects the return icon to target.onViewClicked through a debouncing click listener, and unbind
 * removes that link.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Id_Hositor_Fragment: wires its one clickable view to onViewClicked.
 */
public final class Id_Hositor_Fragment_ViewBinding implements Unbinder {
  private Id_Hositor_Fragment target;

  private View view7f09063b;

  public Id_Hositor_Fragment_ViewBinding(final Id_Hositor_Fragment target, View source) {
    this.target = target;

    View view;
    // If return_icon is missing, this throws IllegalStateException before any listener is set.
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view7f09063b = view;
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

    // The listener holds the constructor's target, and nulling the field does not clear that, so
    // the listener must be removed.
    view7f09063b.setOnClickListener(null);
    view7f09063b = null;
  }
}

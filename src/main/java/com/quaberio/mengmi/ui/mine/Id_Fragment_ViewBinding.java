/*
 * Binds a return icon and the title bar's right text view so that a click on either calls
 * target.onViewClicked with that view, debounced by Butter Knife. unbind reverses the binding
 * exactly once.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Id_Fragment: wires its 2 clickable views to onViewClicked.
 */
public final class Id_Fragment_ViewBinding implements Unbinder {
  private Id_Fragment target;

  private View view7f09063b;

  private View view7f090560;

  public Id_Fragment_ViewBinding(final Id_Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_icon, "method 'onViewClicked'");
    view7f09063b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This line reuses the local view variable. The field, not this local, keeps the reference
    // that unbind needs.
    view = Utils.findRequiredView(source, R.id.activity_title_include_right_tv, "method 'onViewClicked'");
    view7f090560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a double unbind: after the first call target is null, and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f09063b.setOnClickListener(null);
    view7f09063b = null;
    view7f090560.setOnClickListener(null);
    view7f090560 = null;
  }
}

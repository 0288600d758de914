/*
 * Binds the view with id activity_title_include_left_iv to TiXianXyFragment.onClick through a
 * debounced listener, and removes that link in unbind, which may run only once.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for TiXianXyFragment: wires its one clickable view to onClick.
 */
public final class TiXianXyFragment_ViewBinding implements Unbinder {
  private TiXianXyFragment target;

  private View view7f090062;

  public TiXianXyFragment_ViewBinding(final TiXianXyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "method 'onClick'");
    view7f090062 = view;
    // The anonymous listener holds the constructor's target, not the field, so only clearing the
    // listener in unbind lets go of the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090062.setOnClickListener(null);
    view7f090062 = null;
  }
}

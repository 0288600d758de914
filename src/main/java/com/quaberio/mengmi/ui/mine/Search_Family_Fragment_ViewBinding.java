/*
 * Connects the back view to target.onViewClicked with a debouncing listener, and unbind removes
 * the connection.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Search_Family_Fragment: wires its one clickable view to onViewClicked.
 */
public final class Search_Family_Fragment_ViewBinding implements Unbinder {
  private Search_Family_Fragment target;

  private View view7f090564;

  public Search_Family_Fragment_ViewBinding(final Search_Family_Fragment target, View source) {
    this.target = target;

    View view;
    // A layout without the back id fails here with IllegalStateException, instead of failing later
    // on a click.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener stops further clicks, and nulling the field releases the view.
    view7f090564.setOnClickListener(null);
    view7f090564 = null;
  }
}

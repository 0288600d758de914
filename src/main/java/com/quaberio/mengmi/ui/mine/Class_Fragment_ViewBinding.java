/*
 * Binds activity_title_include_left_iv, fuhaocungu_lly and meilicungu_lly in a Class_Fragment tree
 * to onViewClicked through debouncing listeners, so the handler receives the tapped View and must
 * tell the three apart by id. unbind reverses each step once.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Class_Fragment: wires its 3 clickable views to onViewClicked.
 */
public final class Class_Fragment_ViewBinding implements Unbinder {
  private Class_Fragment target;

  private View view7f090062;

  private View view7f0905a4;

  private View view7f0905a6;

  public Class_Fragment_ViewBinding(final Class_Fragment target, View source) {
    this.target = target;

    View view;
    // Lookup is strict: a missing view throws, and views already wired above keep their listeners.
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "method 'onViewClicked'");
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Captures the constructor's target, so the callback keeps working until unbind clears its
        // listener.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuhaocungu_lly, "method 'onViewClicked'");
    view7f0905a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meilicungu_lly, "method 'onViewClicked'");
    view7f0905a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f0905a4.setOnClickListener(null);
    view7f0905a4 = null;
    view7f0905a6.setOnClickListener(null);
    view7f0905a6 = null;
  }
}

/*
 * Finds four views under source and gives each a debouncing listener that passes the click to
 * target.onViewClicked: a back view, a centre more icon, a family setup view and an edit text
 * view. The four fields keep the views for unbind. Call unbind after the constructor and only
 * once; it leaves every field null.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for My_family_Fragment: wires its 4 clickable views to onViewClicked.
 */
public final class My_family_Fragment_ViewBinding implements Unbinder {
  private My_family_Fragment target;

  private View view7f090564;

  private View view7f090661;

  private View view7f090667;

  private View view7f090665;

  public My_family_Fragment_ViewBinding(final My_family_Fragment target, View source) {
    this.target = target;

    View view;
    // Lookups run in order. A missing id throws IllegalStateException, and views found earlier
    // stay bound, because the constructor never returns an object whose unbind could undo them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_more_iv, "method 'onViewClicked'");
    view7f090661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_set_up, "method 'onViewClicked'");
    view7f090667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    view7f090665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a repeated unbind is caught here rather than failing on
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090564.setOnClickListener(null);
    view7f090564 = null;
    view7f090661.setOnClickListener(null);
    view7f090661 = null;
    view7f090667.setOnClickListener(null);
    view7f090667 = null;
    view7f090665.setOnClickListener(null);
    view7f090665 = null;
  }
}

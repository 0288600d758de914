/*
 * Hooks tv_yzm, btn_next and activity_title_include_left_tv in a BindZfbFrgment tree to its single
 * onClick, which gets the clicked View and must branch on its id. Each listener debounces, so
 * rapid repeat taps are dropped. unbind removes all three listeners and is single-use.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for BindZfbFrgment: wires its 3 clickable views to onClick.
 */
public final class BindZfbFrgment_ViewBinding implements Unbinder {
  private BindZfbFrgment target;

  private View view7f090548;

  private View view7f09054c;

  private View view7f09056a;

  public BindZfbFrgment_ViewBinding(final BindZfbFrgment target, View source) {
    this.target = target;

    View view;
    // Views are wired in the order tv_yzm, btn_next, then the left title view; if one is missing,
    // the constructor throws and the later ones stay unwired.
    view = Utils.findRequiredView(source, R.id.tv_yzm, "method 'onClick'");
    view7f090548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view7f09054c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_tv, "method 'onClick'");
    view7f09056a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is the bound flag, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090548.setOnClickListener(null);
    view7f090548 = null;
    view7f09054c.setOnClickListener(null);
    view7f09054c = null;
    view7f09056a.setOnClickListener(null);
    view7f09056a = null;
  }
}

/*
 * Binds three views found under source, the title bar's left button among them, so that a click on
 * any of them reaches target.onViewClicked with that view as the argument. All three share one
 * handler, so only the passed view tells the clicks apart. unbind detaches the listeners and drops
 * every reference.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for Earnings_Fragment: wires its 3 clickable views to onViewClicked.
 */
public final class Earnings_Fragment_ViewBinding implements Unbinder {
  private Earnings_Fragment target;

  private View view7f0905bc;

  private View view7f0905bd;

  private View view7f0905bb;

  public Earnings_Fragment_ViewBinding(final Earnings_Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.hot_btn, "method 'onViewClicked'");
    view7f0905bc = view;
    // Butter Knife's debouncing listener shares one enabled flag across all such listeners and
    // turns it back on in a later main-thread post. A double tap in the same frame therefore gives
    // one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wenxi_btn, "method 'onViewClicked'");
    view7f0905bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_ib, "method 'onViewClicked'");
    view7f0905bb = view;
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

    view7f0905bc.setOnClickListener(null);
    view7f0905bc = null;
    view7f0905bd.setOnClickListener(null);
    view7f0905bd = null;
    view7f0905bb.setOnClickListener(null);
    view7f0905bb = null;
  }
}

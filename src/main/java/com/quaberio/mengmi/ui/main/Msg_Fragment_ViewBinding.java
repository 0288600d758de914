/*
 * Attaches debouncing click listeners to hot_tv and wenxi_tv in a Msg_Fragment view tree. Both
 * forward the tapped View to onViewClicked so the fragment switches on its id, and unbind strips
 * the listeners and references once.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Wires the views of Msg_Fragment's @OnClick to onViewClicked.
 */
public class Msg_Fragment_ViewBinding implements Unbinder {
  private Msg_Fragment target;

  private View viewHotTv;

  private View viewWenxiTv;

  @UiThread
  public Msg_Fragment_ViewBinding(final Msg_Fragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming onViewClicked if hot_tv is not under source.
    view = Utils.findRequiredView(source, R.id.hot_tv, "method 'onViewClicked'");
    viewHotTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wenxi_tv, "method 'onViewClicked'");
    viewWenxiTv = view;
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

    // Removing the listener is what stops callbacks, since each listener holds the fragment
    // through its own captured reference.
    viewHotTv.setOnClickListener(null);
    viewHotTv = null;
    viewWenxiTv.setOnClickListener(null);
    viewWenxiTv = null;
  }
}

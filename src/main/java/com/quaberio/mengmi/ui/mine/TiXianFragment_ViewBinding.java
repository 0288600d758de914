/*
 * Finds six required views in the fragment's root and stores each in its own field. Each gets a
 * debounced listener that passes the tapped view to TiXianFragment.onViewClicked, so that one
 * method tells them apart by the view it receives. unbind runs once: it clears the fragment
 * reference, then every listener and field.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaberio.mengmi.R;

/**
 * Butter Knife binding for TiXianFragment: wires its 6 clickable views to onViewClicked.
 */
public final class TiXianFragment_ViewBinding implements Unbinder {
  private TiXianFragment target;

  private View view7f090062;

  private View view7f09075b;

  private View view7f090759;

  private View view7f090651;

  private View view7f09075c;

  private View view7f090560;

  public TiXianFragment_ViewBinding(final TiXianFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source, so the layout must hold all six ids or
    // construction stops partway.
    view = Utils.findRequiredView(source, R.id.activity_title_include_left_iv, "method 'onViewClicked'");
    view7f090062 = view;
    // Butter Knife's debouncing uses one enabled flag shared by all such listeners, so a quick
    // second tap on any bound view is dropped until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, which lets onViewClicked branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    view7f09075b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zfb_change, "method 'onViewClicked'");
    view7f090759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xy, "method 'onViewClicked'");
    view7f090651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'onViewClicked'");
    view7f09075c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // A repeated unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener captured the constructor's target parameter, not the field, so the
    // fragment is released only once these listeners are removed.
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f09075b.setOnClickListener(null);
    view7f09075b = null;
    view7f090759.setOnClickListener(null);
    view7f090759 = null;
    view7f090651.setOnClickListener(null);
    view7f090651 = null;
    view7f09075c.setOnClickListener(null);
    view7f09075c = null;
    view7f090560.setOnClickListener(null);
    view7f090560 = null;
  }
}
